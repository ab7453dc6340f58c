/*
 * Shows one category's courses page by page in a RecyclerView, with a footer, pull-to-refresh and
 * an empty or loading panel. afterCreate builds the views, derives a cache key and a cached total,
 * wires listeners, then calls remoteData. remoteData asks the course service for PAGE_SIZE items
 * at offset pageIndex * PAGE_SIZE. On success the returned page replaces dataList, removable
 * courses are posted on the event bus, and displayList marks selected ones. The static
 * CourseModuleSelectionFragment.isFirst flag is shared state: while it is set, no listeners are
 * bound, and the first response only shows the empty panel and clears the flag.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.TotalCache;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseSelectionModuleIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CategoryModuleCourseFragment extends BaseFragment implements View.OnClickListener, RecyclerView
        .RecyclerListener,SwipeRefreshLayout.OnRefreshListener {

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private CourseSelectionModuleIntermediary mIntermediary;
    private LinearLayoutManager layoutManager;
    /**
     * Request offset is pageIndex * PAGE_SIZE, so page 2 asks for items 40 to 59.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Not put into the arguments; when null or empty, displayList marks no course selected.
     */
    private List<Long> syllabusResIdList;
    /**
     * Restore keys match the argument keys that newInstance writes.
     */
    @Restore("isSelectByCourseModule")
    private boolean isSelectByCourseModule;
    /**
     * Zero-based page; refresh resets it to 0 and loadMore derives it from the item count.
     */
    private int pageIndex = 0;
    /**
     * Blocks the scroll listener from starting another request until hideFooterLoading clears it
     * on success or error.
     */
    private boolean isLoadingMore = false;
    /**
     * Each successful response replaces this list; the intermediary receives it again through
     * setDataList.
     */
    private List<CircleCourse> dataList = new ArrayList<>();
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    public static final int CATEGORY_COURSE_LOADER_ID = genLoaderId();
    private RelativeLayout rlFooter;
    @Restore("categoryId")
    private String categoryId;

    @InjectView(R.id.srl_course_selection)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.rv_course_selection)
    RecyclerView recyclerView;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * newInstance sets neither circleId nor syllabusId; both feed the cache key and the request.
     */
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;

    /**
     * Format is userName_circleId_syllabusId_categoryId, so user "u" with circle 12, syllabus 34
     * and category "56" gives "u_12_34_56".
     */
    private String categoryCourseKey;
    /**
     * Server total, seeded from TotalCache before the first response and compared with
     * dataList.size() to decide whether more pages exist.
     */
    private int totalCount;
    @Restore("currCatalogType")
    private CatalogType currCatalogType;


    /**
     * categoryId is kept as text, so a category of 0 becomes "0", which initView treats specially.
     */
    public static CategoryModuleCourseFragment newInstance(long categoryId, List<Long> syllabusResIdList, boolean
            isSelectByCourseModule, CatalogType currCatalogType) {
        CategoryModuleCourseFragment fragment = new CategoryModuleCourseFragment();
        fragment.categoryId = String.valueOf(categoryId);
        fragment.syllabusResIdList = syllabusResIdList;
        fragment.isSelectByCourseModule = isSelectByCourseModule;
        fragment.currCatalogType = currCatalogType;
        // Kept in the arguments too, so a page the system recreates still has them.
        Bundle args = new Bundle();
        args.putString("categoryId", fragment.categoryId);
        args.putBoolean("isSelectByCourseModule", isSelectByCourseModule);
        args.putSerializable("currCatalogType", currCatalogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_module_category_course;
    }

    /**
     * Order matters: the footer must exist before initRecyclerView adds it, the cache key before a
     * response saves under it, and the layout manager and adapter before the scroll listener reads
     * them.
     */
    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        initData();
        initFooterView();
        initRecyclerView();
        bindListener();
        remoteData();
    }

    private void initView(){
        mTvEmpty.setOnClickListener(this);
        // Category "0" hides the empty panel from the start; categoryId must be non-null here.
        if(categoryId.equals("0")){
            hideEmpty();
        }
    }

    private void initData(){
        categoryCourseKey = new StringBuffer(AuthProvider.INSTANCE.getUserName()).append("_").append
                (circleId).append("_").append(syllabusId).append("_").append(categoryId).toString();
        totalCount = TotalCache.getTotal(categoryCourseKey);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        // The adapter's positions are header items, then intermediary items, then the footer.
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new CourseSelectionModuleIntermediary(getActivity(), dataList, currCatalogType);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    private void bindListener() {
        // When the shared flag is set, neither pull-to-refresh nor scroll paging is wired, so this
        // instance never loads further pages itself.
        if(CourseModuleSelectionFragment.isFirst){
            return;
        }
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: 20 items and no header give a total of 20; with the last visible
                // position at 19, an idle state, no load running and totalCount 45, loadMore
                // starts. The else branch runs on any state change once every item is loaded.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount -
                        1
                        && !isLoadingMore && totalCount > dataList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == dataList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    /**
     * 获取用户选中的课程
     */
    private void getSelectedCircleCourse(){
        /** 判断是否是选中状态进入的当前课程*/
        if(currCatalogType.isSelected()){

        }
        if(dataList == null || dataList.size() <= 0){
            return;
        }
        // Collects only courses that are neither required nor fixed in place; nothing is posted
        // when none qualify.
        List<CircleCourse> circleCourseList = new ArrayList<>();
        for(CircleCourse circleCourse:dataList){
            if(circleCourse.isRequired() || !circleCourse.isCanRemoved()){
                continue;
            }
            circleCourseList.add(circleCourse);
        }
        if(circleCourseList != null && circleCourseList.size() >0){
            EventBus.postEvent("UPDATE_SELECT_TIME_AND_SIZE", circleCourseList);
        }
    }

    private void displayList(){
        // Refresh stays disabled unless the list has items.
        swipeRefreshLayout.setEnabled(false);
        if(dataList != null){
            if(dataList.size() > 0){
                swipeRefreshLayout.setEnabled(true);
                for (CircleCourse circleCourse : dataList) {
                    // Each flag is reset first so a course dropped from syllabusResIdList does not
                    // stay marked.
                    circleCourse.setSelected(false);
                    if (syllabusResIdList != null && syllabusResIdList.size() > 0 &&
                            syllabusResIdList.contains(circleCourse.getSyllabusResourceId())) {
                        circleCourse.setSelected(true);
                    }
                }
            }
            mIntermediary.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        }else{
            showEmpty();
        }

    }

    /**
     * 从网络上获取数据
     */
    private void remoteData() {
        showLoading();
        String categoryRemark ;
        // The title decides categoryRemark, so currCatalogType must be non-null.
        String title=currCatalogType.getTitle();
        // When the title equals this fixed label, an empty string is sent as categoryRemark instead
        // of the title.
        if("未分类".equals(title)){
            categoryRemark="";
        }
        else {
            categoryRemark = title;
        }
        // Example: pageIndex 1 requests offset 20, size 20.
        bindLifecycle(getDataLayer().getCourseService().getResSelectionCourseInPage(syllabusId, circleId,
                pageIndex * PAGE_SIZE, PAGE_SIZE, categoryId, categoryRemark, isSelectByCourseModule)).subscribe
                (new Action1<CourseTotalInfo>() {
            @Override
            public void call(CourseTotalInfo courseTotalInfo) {
                hideLoading();
                hideFooterLoading();
                // The first response after the flag is set is not shown: the empty panel appears
                // and the flag clears for later requests.
                if(CourseModuleSelectionFragment.isFirst){
                    showEmpty();
                    CourseModuleSelectionFragment.isFirst =false;
                    return;
                }
                if(courseTotalInfo != null){
                    totalCount = courseTotalInfo.getTotalCount();
                    // Saved under the key so a later page with the same user, circle, syllabus and
                    // category starts with this total.
                    TotalCache.save(categoryCourseKey, totalCount);
                    List<CircleCourse> circleCoursesList = courseTotalInfo.getDataList();
                    if (circleCoursesList != null) {
                        // An empty page still replaces dataList and is displayed behind the empty
                        // panel.
                        if(circleCoursesList.isEmpty()){
                            showEmpty();
                        }else{
                            hideEmpty();
                        }
                        dataList = circleCoursesList;
                        getSelectedCircleCourse();
                        displayList();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Runs before the code-0 branch so the retry text set there is not overwritten by
                // the default empty text.
                hideLoadingWithoutDelay();
                hideFooterLoading();
                if(throwable instanceof BizException){
                    BizException bizException = (BizException) throwable;
                    int errorCode = bizException.getCode();
                    // Only code 0 switches to the retry label; onClick compares against this exact
                    // text to decide whether to reload.
                    if(errorCode == 0){
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
                // The throwable's message is shown on every failure, whatever its type.
                showMessage(throwable.getMessage());
            }
        });
  }

    private void hideFooterLoading() {
        // Clearing the flag here lets the next idle scroll at the end request again.
        isLoadingMore = false;
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void loadMore() {
        // Integer division: 20 loaded items give page 1 (offset 20); 25 items also give page 1.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showNoMoreView() {
        // The footer shows only when the list overflows the screen; otherwise it stays invisible
        // but keeps its space.
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }


    private void showFooterLoading() {
        if (isContentOverScreen()) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.INVISIBLE);
        }
        tvFooter.setText(R.string.loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private boolean isContentOverScreen() {
        // Example: first fully visible position 0 and last visible 5 give 6; with totalCount 5, no
        // header and one footer the sum is also 6, so everything fits and the method returns
        // false.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() -
                layoutManager.findFirstCompletelyVisibleItemPosition() + 1;

        if (screenVisibleCount == (totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount()))
            return false;

        return true;
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // Runs 300 ms later; the null check covers view fields cleared by reset before it fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    setEmptyView();
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void setEmptyView() {
        // Default empty text and icon, used whenever loading ends.
        mTvEmpty.setText(R.string.please_choose_module);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
    }

    /**
     * 显示“无数据”
     */
    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏“无数据”
     */
    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty:
                // Reloads only after a code-0 failure has set the retry text.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        onRefreshComplete();
        pageIndex = 0;
        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }
}

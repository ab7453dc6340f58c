/*
 * Shows a paged list of courses for one category, 20 per request from the course service, and lets
 * the user toggle selection of optional courses. afterCreate wires the views, builds a cache key
 * from user, circle, syllabus and category to read the last known total, then requests page 0.
 * Scrolling to the end while idle asks for the next page while fewer items than the total are
 * loaded. Each response appends to the shared dataList and refreshes the adapter, and a failed
 * next page rolls the page index back. The footer row shows loading or no-more state, and the
 * empty container shows a loading, no-data or retry message.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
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
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.TotalCache;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseSelectionIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CategoryCourseFragment extends BaseFragment
        implements View.OnClickListener, RecyclerView.RecyclerListener, OnItemClickListener {
    @InjectView(R.id.rv_course_selection)
    RecyclerView recyclerView;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    /**
     * Loader id used when initLocalData restarts the local-data loader.
     */
    public static final int CATEGORY_COURSE_LOADER_ID = genLoaderId();
    private static final int PAGE_SIZE = 20;
    private LinearLayoutManager layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private CourseSelectionIntermediary mIntermediary;
    private RelativeLayout rlFooter;
    private ProgressBar pbFooter;
    private TextView tvFooter;
    /**
     * Zero-based page number; the request offset is pageIndex * PAGE_SIZE, so page 2 starts at
     * item 40.
     */
    private int pageIndex = 0;
    /**
     * Seeded from TotalCache in initData and overwritten by each response. Compared with
     * dataList.size() to decide whether more pages exist.
     */
    private int totalCount;
    private List<Long> syllabusResIdList;
    /**
     * Set when a next-page request starts and cleared by hideFooterLoading on success or failure.
     * It blocks further scroll triggers and tells the error path to roll back pageIndex.
     */
    private boolean isLoadingMore = false;
    private View footerView;
    /**
     * Shared with the intermediary. remoteData appends to it, while initLocalData swaps in a new
     * list.
     */
    private List<CircleCourse> dataList = new ArrayList<>();
    @Restore("categoryId")
    private String categoryId;
    /**
     * newInstance sets only categoryId of these three fields, so circleId and syllabusId stay 0
     * unless set some other way.
     */
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    private String categoryCourseKey;

    /**
     * categoryId is kept as text, so 12 becomes "12". The value "0" is the one initView checks.
     */
    public static CategoryCourseFragment newInstance(long categoryId, List<Long> syllabusResIdList) {
        CategoryCourseFragment fragment = new CategoryCourseFragment();
        fragment.categoryId = String.valueOf(categoryId);
        fragment.syllabusResIdList = syllabusResIdList;
        // Kept in the arguments too, so a page the system recreates still has its category.
        Bundle args = new Bundle();
        args.putString("categoryId", fragment.categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_course;
    }

    /**
     * The order matters. initFooterView must run before initRecyclerView, which adds footerView to
     * the adapter. initRecyclerView must run before bindListener, which uses mIntermediary.
     * initData must run before remoteData, whose response saves under categoryCourseKey.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initFooterView();
        initRecyclerView();
        bindListener();
        remoteData();
    }

    private void initView() {
        mTvEmpty.setOnClickListener(this);
        // A category of "0" hides the empty container at once. A null categoryId would throw here.
        if (categoryId.equals("0")) {
            hideEmpty();
        }
    }

    private void initData() {
        // For user "amy", circle 5, syllabus 7 and category "12", the key is "amy_5_7_12".
        categoryCourseKey = new StringBuffer(AuthProvider.INSTANCE.getUserName())
                .append("_").append(circleId).
                        append("_").append(syllabusId)
                .append("_").append(categoryId).toString();
        totalCount = TotalCache.getTotal(categoryCourseKey);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new CourseSelectionIntermediary(getActivity(), dataList);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Worked case: 20 items and no header give totalItemCount 20. A last visible
                // position of 19 meets 19 >= 19, and with a total of 45 > 20 the next page loads.
                // The footer is not counted, so stopping on it at position 20 also triggers.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount()
                        + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                        && totalCount > dataList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == dataList.size()
                        || dataList.size() >= totalCount) {
                    showNoMoreView();
                }
            }
        });
        mIntermediary.setOnItemClickListener(this);
    }


    /**
     * 初始化加载本地数据
     */
    private void initLocalData() {
        ProviderCriteria pc = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName())
                .addEq("projectId", Config.getProjectId())
                .addEq("circleId", circleId).addEq("syllabusId", syllabusId).addEq("categoryId",categoryId);
        getLoaderManager()
                .restartLoader(CATEGORY_COURSE_LOADER_ID, null, new BasicListLoader<>(CircleCourse.class,
                        new IUpdateListener<List<CircleCourse>>() {
                            @Override
                            public void onUpdate(List<CircleCourse> circleCourses) {
                                if (circleCourses != null) {
                                    if (circleCourses.isEmpty()) {
                                        showEmpty();
                                    } else {
                                        hideEmpty();
                                    }
                                    // This swaps the reference rather than appending, so
                                    // displayList must pass the new list on to the intermediary.
                                    dataList = circleCourses;
                                    displayList();
                                }
                            }
                        }).setSelection(pc.getWhereClause(), pc.getWhereParams()));
    }


    /**
     * Hands the current list to the intermediary and refreshes the whole adapter. A null list
     * shows the empty container instead.
     */
    private void displayList() {
        if (dataList != null) {
            mIntermediary.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    private void remoteData() {
        showLoading();
        // Requests PAGE_SIZE items from offset pageIndex * PAGE_SIZE, so page 1 asks for items 20
        // to 39.
        bindLifecycle(getDataLayer().getCourseService()
                .getResSelectionCourseInPage(syllabusId, circleId, pageIndex * PAGE_SIZE, PAGE_SIZE, categoryId,"",false))
                .subscribe(new Action1<CourseTotalInfo>() {
                    @Override
                    public void call(CourseTotalInfo courseTotalInfo) {
                        // The empty-view text reset runs 300 ms later, while the footer is cleared
                        // at once.
                        hideLoading();
                        hideFooterLoading();
                        if (courseTotalInfo != null) {
                            totalCount = courseTotalInfo.getTotalCount();
                            // Cached so the next fragment for the same user, circle, syllabus and
                            // category starts with this total in initData.
                            TotalCache.save(categoryCourseKey, totalCount);
                            List<CircleCourse> circleCoursesList = courseTotalInfo
                                    .getDataList();
                            if (circleCoursesList != null
                                    && !circleCoursesList.isEmpty()) {
                                hideEmpty();
                                // Appends, so each page follows the ones already shown.
                                dataList.addAll(circleCoursesList);
                                displayList();
                            } else if (dataList != null && dataList.size() > 0) {
                                showNoMoreView();
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This sets the no-course text right away, so the retry text set below for
                        // code 0 is the one that stays.
                        hideLoadingWithoutDelay();
                        // A failed next page is asked for again on the next scroll to the bottom.
                        if (isLoadingMore) {
                            pageIndex--;
                        }
                        // This must come after the isLoadingMore check above, since it clears that
                        // flag.
                        hideFooterLoading();
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            // The retry text set here is what onClick compares against before
                            // requesting again.
                            if (bizException.getCode() == 0) {
                                mTvEmpty.setText(R.string.load_fail_and_retry);
                                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                            }
                        }
                        showMessage(throwable.getMessage());
                    }
                });

    }


    /**
     * Clearing the flag here re-enables scroll paging after both success and failure.
     */
    private void hideFooterLoading() {
        isLoadingMore = false;
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void loadMore() {
        // Incremented before remoteData, so the request offset moves on by one page.
        pageIndex++;
        showFooterLoading();
        hideLoading();
        remoteData();
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.no_more_data);
    }

    /**
     * The footer is visible only when the content overflows the screen. Otherwise it stays
     * invisible but keeps its space.
     */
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
        // For example, first fully visible 0 and last visible 9 gives 10 rows. If that equals all
        // loaded items plus header and footer, everything fits on screen.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() -
                layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return screenVisibleCount != dataList.size() + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
    }

    private void showLoading() {
        this.mTvEmpty.setText(R.string.wait_for_loading);
        this.mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    /**
     * The check guards the posted runnable, which may run after reset has nulled the view fields.
     */
    private void hideLoading() {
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

    /**
     * Used on the error path, where the retry text must be set right after without a later delayed
     * reset overwriting it.
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void setEmptyView() {
        this.mTvEmpty.setText(R.string.no_course_data);
        this.mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty:
                // A retry happens only while the retry text is shown, that is after a BizException
                // with code 0. Taps during loading or on the no-course text do nothing.
                if (mTvEmpty.getText().toString().equals(
                        getString(R.string.load_fail_and_retry))) {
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
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Checks run in order: not removable, then required, then previously selected. Only a
        // course passing all three is toggled, and position indexes dataList directly.
        if (!dataList.get(position).isCanRemoved()) {
            UITOOL.showToast(getActivity(), "不能被移除");
        } else if (dataList.get(position).isRequired()) {
            UITOOL.showToast(getActivity(), "不能操作必修课");
        } else {
            CircleCourse circleCourse = dataList.get(position);
            boolean beforeIfSelected = circleCourse.isBeforeSelected();
            if (beforeIfSelected) {
                UITOOL.showToast(getActivity(), "已选课程无法取消");
            } else {
                // Toggles the selection and posts the course on the event bus, then refreshes
                // every row.
                circleCourse.setSelected(!circleCourse.isSelected());
                EventBus.postEvent("UPDATE_SELECT_TIME_AND_SIZE_NEW", circleCourse);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}

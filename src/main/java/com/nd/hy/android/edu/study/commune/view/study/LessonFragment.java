/*
 * Shows a paged list of the user's courses in one syllabus and circle, with a header line of
 * required versus completed study time. A local loader fills dataList with stored
 * StudyCenterForMobile rows that match the user, project, circle, syllabus and completion filter.
 * Network calls fetch pages of 20 and return a CourseTotalInfo whose totals are cached per key,
 * drive paging through totalCount and fill the header. The title opens a filter dialog whose
 * choice comes back as a "catalog_type_changed" event that resets the page and reloads both
 * sources. For optional courses, a long press can delete a course after a server check and a
 * confirm dialog.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.CourseCache;
import com.nd.hy.android.commune.data.common.SchedulerFactory;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.LessonIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.callback.IOnClickListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnDialogDismissListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemLongClickListener;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeDialogFrag;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.hy.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.ToastUtil;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class LessonFragment extends BaseFragment implements View.OnClickListener, RecyclerView
        .RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnItemLongClickListener {
    /**
     * Filter value that means no completion filter. The other values used are the strings "false"
     * and "true", from String.valueOf.
     */
    public static final String COMPLETED_TYPE_ALL = "all";
    /**
     * Page size for remote requests; the request offset is pageIndex times this value.
     */
    private static final int PAGE_SIZE = 20;
    // 当前选择的位置
    public static int curIndex;
    /**
     * One loader id shared by every call to initLocalData, so restarting it replaces the previous
     * query instead of adding a second loader.
     */
    public static final int COURSE_INFO_LOADER_ID = BaseFragment.genLoaderId();

    @InjectView(R.id.tv_header_left)
    TextView mTvHeaderLeft;

    @InjectView(R.id.tv_header_title)
    TextView mTvHeaderTitle;

    @InjectView(R.id.tv_header_right)
    TextView mTvHeaderRight;

    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;

    @InjectView(R.id.pb_loading)
    CircularProgressBar mPbLoading;

    @InjectView(R.id.srl_lesson)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.rv_lesson)
    RecyclerView recyclerView;

    /**
     * Restored under the same key that onClick forwards to the course selection screen; it is only
     * passed along, not read here.
     */
    @Restore("totalCount")
    private int studyTotalCount;

    @Restore("usedCount")
    private int studyUsedCount;

    private TextView tvLearnedTime;
    private ProgressBar pbFooter;
    private TextView tvFooter;
    private RelativeLayout rlFooter;
    private View footerView;
    private View headerView;

    private LinearLayoutManager layoutManager;

    private RecyclerViewHeaderFooterAdapter mAdapter;

    private LessonIntermediary mIntermediary;

    /**
     * Total number of courses the server reports for the current filter, set in displayList. The
     * scroll listener compares it with dataList.size() to decide whether another page exists.
     */
    private int totalCount;

    @Restore("circleId")
    private long circleId;

    //选修课选择课目id
    @Restore("syllabusId")
    private long syllabusId;

    @Restore("is_out_of_date")
    private boolean isOutOfDate;

    @Restore("SyllabusType")
    private String syllabusType;

    /**
     * Replaced as a whole by each loader update. Item positions from the adapter index into it
     * after the header count is subtracted.
     */
    private List<StudyCenterForMobile> dataList = new ArrayList<>();

    /**
     * Index into catalogTypeList of the active filter. It equals the CatalogType classify id,
     * because initView assigns each id from its list position.
     */
    private int curSelectIndex;
    /**
     * Zero-based page number for the next remote request. It is reset to 0 on refresh and on a
     * filter change, and recomputed from the row count in loadMore.
     */
    private int pageIndex = 0;

    private String isCompleted = COMPLETED_TYPE_ALL;
    /**
     * Set before loadMore and cleared in hideFooterLoading, so the scroll listener starts only one
     * page request at a time.
     */
    private boolean isLoadingMore = false;
    private List<CatalogType> catalogTypeList = new ArrayList<>();

    @Restore("is_required")
    private boolean isRequired;
    private CourseTotalInfo courseTotalInfo;

    @Restore("syllabusName")
    private String syllabusName;

    /**
     * Key for CourseCache, built in initParams and used both to read the cached totals and to save
     * fresh ones in remoteData.
     */
    private String courseCacheKey;

    //判断是按课程还是课程模块
    @Restore("isSelectByCourseModule")
    private boolean isSelectByCourseModule;

    private String rescourceType;

    public LessonFragment() {
    }

    public static LessonFragment newInstance() {
        return new LessonFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters. initParams builds the cache key that remoteData saves under, and the
        // header and footer views must exist before initRecyclerView adds them to the adapter.
        // bindListener needs mIntermediary from initRecyclerView, and the loader starts before the
        // first network request.
        initParams();
        initView();
        initHeaderView();
        initFooterView();
        initRecyclerView();
        bindListener();
        initLocalData();
        remoteData();
    }

    private void initView() {
        // Names longer than 7 characters are cut to their first 8, so a 10-character name shows 8
        // and an 8-character name shows in full. onLessonStatusItemClick repeats this rule when
        // the filter returns to all.
        mTvHeaderTitle.setText(syllabusName.length() > 7 ? syllabusName.substring(0, 8) : syllabusName);
        mTvHeaderLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_header_back, 0, 0, 0);
        mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        mTvHeaderTitle.setOnClickListener(this);
        mTvHeaderLeft.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
        mTvHeaderLeft.setVisibility(View.VISIBLE);

        isCompleted = COMPLETED_TYPE_ALL;

        // Builds the filter options from the string array, using each position as the classify id.
        // The array order must match onLessonStatusItemClick: index 0 is all, 1 is not finished, 2
        // is finished.
        final List<String> lessonStatusList = Arrays.asList(getResources().getStringArray(R.array.lesson_status));
        for (int i = 0; i < lessonStatusList.size(); i++) {
            CatalogType catalogType = new CatalogType();
            catalogType.setTitle(lessonStatusList.get(i));
            catalogType.setClassifyId(i);
            catalogTypeList.add(catalogType);
        }
    }

    private void initLocalData() {
        // Selects stored rows by user, project, circle, syllabus and the current isCompleted
        // value, so changing isCompleted and calling this again re-queries with the new filter.
        ProviderCriteria pc = new ProviderCriteria("userName", AuthProvider.INSTANCE.getUserName())
                .addEq("projectId", Config.getProjectId())
                .addEq("circleId", circleId)
                .addEq("syllabusId", syllabusId)
                .addEq("isCompleted", isCompleted);
        getLoaderManager().restartLoader(COURSE_INFO_LOADER_ID, null,
                new BasicListLoader<>(StudyCenterForMobile.class, new IUpdateListener<List<StudyCenterForMobile>>() {
                    @Override
                    public void onUpdate(List<StudyCenterForMobile> studyCenterForMobiles) {
                        // A null update is ignored. An empty one shows the empty view but still
                        // replaces dataList and redraws, so old rows disappear.
                        if (studyCenterForMobiles != null) {
                            if (studyCenterForMobiles.isEmpty()) {
                                showEmpty();
                            } else {
                                hideEmpty();
                            }
                            dataList = studyCenterForMobiles;
                            displayList();
                        }
                    }
                }).setSelection(pc.getWhereClause(), pc.getWhereParams()));
    }

    //获取当前所在科目的课程类型
    private void getCurrentCourseType() {
        // Takes the resource type of the first row that has a non-empty one, stores it in the
        // field, and shows it in a toast.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                StudyCenterForMobile studyCenterForMobile = dataList.get(i);
                String rescourceType = studyCenterForMobile.getRescourceType();
                if (rescourceType != null && !"".equals(rescourceType)) {
                    this.rescourceType = rescourceType;
                    break;
                }
            }
            UITOOL.showToast(getActivity(), rescourceType);
        }
    }

    private void initParams() {
        // Key layout is user name, two underscores, circle id, underscore, syllabus id. For
        // example, user "u", circle 5 and syllabus 9 give "u__5_9".
        courseCacheKey = new StringBuffer(AuthProvider.INSTANCE.getUserName()).append("_").append("_")
                .append(circleId).append("_").append(syllabusId).toString();

        // Reads cached totals on the IO scheduler and assigns them on the main thread, so the
        // header can show earlier totals before the network reply arrives.
        Observable.defer(new Func0<Observable<CourseTotalInfo>>() {
            @Override
            public Observable<CourseTotalInfo> call() {
                return Observable.just((CourseTotalInfo) CourseCache.getData(courseCacheKey));
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseTotalInfo>() {
                    @Override
                    public void call(CourseTotalInfo result) {
                        courseTotalInfo = result;
                    }
                });
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_lesson_header, null);
        tvLearnedTime = (TextView) headerView.findViewById(R.id.tv_learned_time);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new LessonIntermediary(getActivity(), dataList);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Only optional (non-required) syllabi get the course selection button and long-press
        // deletion. The button is hidden once the syllabus is out of date.
        if (!isRequired) {
            mTvHeaderRight.setText(getString(R.string.select_course_area));
            if (isOutOfDate) {
                mTvHeaderRight.setVisibility(View.GONE);
            } else {
                mTvHeaderRight.setVisibility(View.VISIBLE);
            }
            mTvHeaderRight.setOnClickListener(this);
            mIntermediary.setOnItemLongClickListener(this);
        }
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Counts the header and the data rows but not the footer. With 1 header and 20
                // rows the total is 21, so loading starts once the last visible position reaches
                // 20 or beyond, which includes the footer.
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // 滑到底部时自动加载数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemCount - 1
                        && !isLoadingMore
                        && totalCount > dataList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (totalCount == dataList.size()) {
                    showNoMoreView();
                }
            }
        });
        mIntermediary.setOnItemClickListener(this);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void loadMore() {
        // Derives the next page from the rows already shown. For example, 40 rows give page 2,
        // which requests offset 40.
        pageIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData();
    }

    private void showNoMoreView() {
        // The footer is kept INVISIBLE rather than GONE when all items fit on screen. The message
        // is then not shown, but the footer keeps its place in the adapter.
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

    //判断内容是否超出屏幕
    private boolean isContentOverScreen() {
        // Counts the items from the first fully visible one to the last visible one. If that count
        // equals all courses plus header and footer, everything fits on one screen. For example, 5
        // courses with 1 header and 1 footer fit when 7 items are visible.
        int screenVisibleCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return !(screenVisibleCount == totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount());
    }

    private void remoteData() {
        showLoading();
        // Requests one page at offset pageIndex times PAGE_SIZE with the current filter and
        // required flag.
        bindLifecycle(getDataLayer().getCourseService()
                .getMyCourseList(pageIndex * PAGE_SIZE, PAGE_SIZE, circleId, syllabusId, isCompleted, isRequired))
                .subscribe(new Action1<CourseTotalInfo>() {
                    @Override
                    public void call(CourseTotalInfo result) {
                        // Success only updates the totals and rebinds. dataList itself is replaced
                        // only by the local loader callback.
                        mPbLoading.setVisibility(View.GONE);
                        hideLoading();
                        hideFooterLoading();
                        if (result != null) {
                            // A null result keeps the earlier totals and skips the cache write.
                            CourseCache.saveData(courseCacheKey, result);
                            courseTotalInfo = result;
                        }
                        displayList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingWithoutDelay();
                        mPbLoading.setVisibility(View.GONE);
                        hideFooterLoading();
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            // Only a BizException with code 0 switches the empty view to the retry
                            // text. onClick compares against that exact text to decide whether a
                            // tap on the empty view retries.
                            if (bizException.getCode() == 0) {
                                mTvEmpty.setText(R.string.load_fail_and_retry);
                                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                            }
                        }
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void hideFooterLoading() {
        // Clearing the flag here lets the scroll listener request another page after any finished,
        // failed or reset load.
        isLoadingMore = false;
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // Restores the empty view text 300 ms later. The null check skips the update if the
        // injected view is null by the time it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty != null) {
                    setEmptyView();
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300L);
    }

    /**
     * Used on failure so the empty view text is set at once. The code-0 error handler then
     * overwrites it with the retry text.
     */
    private void hideLoadingWithoutDelay() {
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void setEmptyView() {
        // The optional-course wording appears only for the unfiltered list of a non-required
        // syllabus. Any completion filter or a required syllabus uses the generic text.
        if (isCompleted.equals(COMPLETED_TYPE_ALL) && !isRequired) {
            mTvEmpty.setText(getString(R.string.optional_no_course_data));
        } else {
            mTvEmpty.setText(getString(R.string.no_course_data));
        }
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils treats as a fast double click are dropped, which keeps a screen
        // or dialog from opening twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_right: {
                // Forwards the restored values under the same keys they were restored from.
                // isSelectByCourseModule then chooses between the module-based and course-based
                // selection screens.
                Bundle bundle = new Bundle();
                bundle.putLong("circleId", circleId);
                bundle.putLong("syllabusId", syllabusId);
                bundle.putBoolean("isSelectByCourseModule", isSelectByCourseModule);
                bundle.putString("SyllabusType", syllabusType);
                bundle.putInt("totalCount", studyTotalCount);
                bundle.putInt("usedCount", studyUsedCount);
                if (isSelectByCourseModule) {
                    ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionModuleFragment, bundle);
                } else {
                    ContainerActivity.start(getActivity(), MenuFragmentTag.CourseSelectionFragment, bundle);
                }
                break;
            }
            case R.id.tv_header_title: {
                showDialog();
                break;
            }
            case R.id.tv_header_left: {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            }
            case R.id.tv_empty: {
                // Retries only when the empty view shows the load-failure text set in the
                // remoteData error handler. In the loading or no-data states, tapping does
                // nothing.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            }
            default:
                break;
        }
    }

    private void showDialog() {
        // Flips the title arrow up while the dialog is open. The dismiss listener below flips it
        // back down.
        mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        ViewUtil.safeShowDialogFragment(getFragmentManager(),
                new ViewUtil.IDialogBuilder() {
                    @Override
                    public DialogFragment build() {
                        // The dialog gets the same CatalogType list built in initView. The chosen
                        // type is read back from CatalogTypeProvider when the
                        // "catalog_type_changed" event arrives.
                        CatalogTypeDialogFrag dialog = CatalogTypeDialogFrag.newInstance(catalogTypeList);
                        dialog.setOnDialogDismissListener(new OnDialogDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mTvHeaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                            }
                        });
                        return dialog;
                    }
                },
                CatalogTypeDialogFrag.class.getSimpleName());
    }

    private void displayList() {
        if (dataList != null) {
            if (courseTotalInfo != null) {
                // Header text and paging limit both come from the latest totals, whether cached or
                // fetched. Without totals, only the list is rebound.
                totalCount = courseTotalInfo.getTotalCount();
                String requireTime = "" + courseTotalInfo.getAssessmentRequire();
                String completeTime = "" + courseTotalInfo.getAssessmentComplete();
                String str = String.format(getString(R.string.lesson_learned_time_2), requireTime, completeTime);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
                // Span offsets assume the lesson_learned_time_2 layout. The required value starts
                // at character 3, and the completed value starts 7 characters after the required
                // value ends. With "12" and "8", the spans cover 3 to 5 and 12 to 13. Editing that
                // string resource shifts the highlights.
                stringBuilder.setSpan(
                        new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)),
                        requireTime.length() + 10, requireTime.length() + 10 + completeTime.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(
                        new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)),
                        3, requireTime.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLearnedTime.setText(stringBuilder);
            }

            mIntermediary.setDataList(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @ReceiveEvents(name = "catalog_type_changed")
    private void onLessonStatusItemClick() {
        hideFooterLoading();
        // Acts only when the chosen classify id differs from the current one, so picking the
        // active filter again does nothing. A change maps 1 to "false", 2 to "true" and anything
        // else to all.
        if (this.curSelectIndex != CatalogTypeProvider.INSTANCE.getCurrCatalogType().getClassifyId()) {
            this.curSelectIndex = CatalogTypeProvider.INSTANCE.getCurrCatalogType().getClassifyId();
            if (1 == this.curSelectIndex) {
                isCompleted = String.valueOf(false);
                mTvHeaderTitle.setText(getString(R.string.course_not_finish));
            } else if (2 == this.curSelectIndex) {
                mTvHeaderTitle.setText(getString(R.string.course_has_finish));
                isCompleted = String.valueOf(true);
            } else {
                isCompleted = COMPLETED_TYPE_ALL;
                mTvHeaderTitle.setText(syllabusName.length() > 7 ? syllabusName.substring(0, 8) : syllabusName);
            }
            // Starts again from the first page, restarts the local query with the new filter, and
            // fetches page 0 from the server.
            pageIndex = 0;
            initLocalData();
            remoteData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (catalogTypeList != null && catalogTypeList.size() > 0) {
            // Pushes the type at curSelectIndex into the provider on each resume, keeping the
            // provider's current type in step with this screen's filter. On a fresh fragment that
            // is index 0.
            CatalogTypeProvider.INSTANCE.update(catalogTypeList.get(curSelectIndex));
        }
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once instead of waiting for the reply. Progress is shown
        // through the empty view loader instead.
        onRefreshComplete();
        pageIndex = 0;
        remoteData();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @ReceiveEvents(name = "UPDATE_COURSE_LIST")
    private void updateCourseList() {
        // Clears the sticky event first so it is not delivered again, then reloads page 0.
        EventBus.clearStickyEvents("UPDATE_COURSE_LIST");
        onRefresh();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions include the header. With one header, position 3 maps to dataList index
        // 2.
        int index = position - mAdapter.getHeaderCount();
        Bundle bundle = new Bundle();
        StudyCenterForMobile studyCenterForMobile = dataList.get(index);
        // Marks the row with this syllabus's out-of-date flag before passing it as "course_info"
        // to the study screen.
        studyCenterForMobile.setOutOfDate(isOutOfDate);
        bundle.putSerializable("course_info", studyCenterForMobile);
        CourseStudyActivity.launch(getActivity(), bundle);
    }

    @Override
    public void onLongClick(View view, final int position) {
        final int positionIndex = position - mAdapter.getHeaderCount();

        // Ignores presses on the header, the footer, or an empty list.
        if (dataList == null || dataList.size() <= 0 || positionIndex >= dataList.size() || positionIndex < 0) {
            return;
        }
        // A course with any recorded progress cannot be deleted. Optional courses chosen by module
        // are refused as well, and only the rest ask the server first.
        int studyProgress = Integer.valueOf(dataList.get(positionIndex).getStudyProgress());

        if (studyProgress > 0) {
            ToastUtil.show(getContext(), R.drawable.ic_del_course_error, getString(R.string.course_can_not_del), Toast.LENGTH_SHORT);
        } else {
            if (!isRequired && isSelectByCourseModule) {
                ToastUtil.show(getContext(), R.drawable.ic_del_course_error, getString(R.string.course_can_not_de), Toast.LENGTH_SHORT);
            } else {
                // The server's Boolean decides which confirmation text the dialog shows, not
                // whether it is shown.
                bindLifecycle(getDataLayer().getCourseService().judgeDelResSelectionResult(circleId,
                        syllabusId, dataList.get(positionIndex).getCourseId()))
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                delResSelectionCourse(positionIndex, aBoolean);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        });
            }
        }
    }

    //弹出删除课程的确认框
    private void delResSelectionCourse(final int positionIndex, final boolean isReach) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(),
                new ViewUtil.IDialogBuilder() {
                    @Override
                    public DialogFragment build() {
                        String dialogTitle;
                        // True shows the plain delete confirmation; false shows the alternative
                        // notice. Either way the user can still confirm.
                        if (isReach) {
                            dialogTitle = getString(R.string.sure_to_del_course);
                        } else {
                            dialogTitle = getString(R.string.del_course_notify);
                        }
                        // The left button carries the confirm label and the right the cancel
                        // label, so only the left callback deletes.
                        CommonDialogFragment dialog = CommonDialogFragment.newInstance(dialogTitle, getString(R.string.btn_confirm), getString(R.string.cancel));
                        dialog.setOnClickListener(new IOnClickListener() {
                            @Override
                            public void onLeftBtnCallBack() {
                                // When the last row is being deleted, the empty view loader is
                                // used because the list will become empty. Otherwise the overlay
                                // spinner is shown.
                                if (dataList.size() == 1) {
                                    showLoading();
                                } else {
                                    mPbLoading.setVisibility(View.VISIBLE);
                                }
                                // Uses the row at the index captured at long-press time, so
                                // dataList must not have changed between the press and the
                                // confirmation.
                                bindLifecycle(getDataLayer().getCourseService()
                                        .delResourceSelection(circleId, syllabusId, dataList.get(positionIndex).getSyllabusResourceId(),
                                                dataList.get(positionIndex).getCourseId(), syllabusType))
                                        .subscribe(new Action1<Void>() {
                                            @Override
                                            public void call(Void aVoid) {
                                                StudyCenterForMobile studyCenterForMobile = dataList.get(positionIndex);
                                                // Removes the stored row before refreshing, so the
                                                // local loader can drop it while page 0 is fetched
                                                // again.
                                                studyCenterForMobile.delete();
                                                onRefresh();
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // Undoes whichever loading indicator was chosen
                                                // before the request, using the same one-row test.
                                                if (dataList.size() == 1) {
                                                    hideLoading();
                                                } else {
                                                    mPbLoading.setVisibility(View.GONE);
                                                }
                                                showMessage(throwable.getMessage());
                                            }
                                        });
                            }

                            @Override
                            public void onRightBtnCallBack() {

                            }
                        });
                        return dialog;
                    }
                },
                CommonDialogFragment.class.getSimpleName());
    }
}

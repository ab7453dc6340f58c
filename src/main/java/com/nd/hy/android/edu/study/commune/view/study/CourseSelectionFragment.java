/*
 * Lets the user pick courses for a circle's syllabus from category tabs in a pager, then submits
 * the choice to the course service. After the header is set and an "all courses" tab is seeded,
 * the category map is loaded, and on success the server's selected resource ids, course ids and
 * course-category pairs become the working selection. The event "UPDATE_SELECT_TIME_AND_SIZE_NEW"
 * adds courses to or removes them from that selection, and "catalog_type_changed" rebuilds the tab
 * id and title lists that the pager adapter was given. Confirming joins the resource ids into one
 * string, posts them, and closes the activity on success.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CategoryInfo;
import com.nd.hy.android.commune.data.model.CategoryMap;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.model.SaveCourseCategory;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.commune.data.utils.DisplayUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.CourseSelectionAdapter;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeDialogFrag;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.hy.android.edu.study.commune.view.util.JacksonUtil;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseSelectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the classifyId of the "all courses" catalog entry and as its index in
     * catalogTypeList, since that entry is always added first.
     */
    private static final int ALL_COURSE = 0;

    @InjectView(R.id.frg_header)
    SimpleHeader mFrgHeader;
    @InjectView(R.id.main_vp)
    ViewPager mMainVp;
    @InjectView(R.id.sl_tab)
    SlidingTabLayout mSlTab;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.rl_course_selection_info)
    RelativeLayout mRlCourseSelectInfo;
    @InjectView(R.id.tv_course_time)
    TextView mTvCourseTime;
    @InjectView(R.id.tv_confirm)
    TextView mTvConfirm;
    @InjectView(R.id.pb_loading)
    CircularProgressBar mPbLoading;

    private CourseSelectionAdapter mCourseSelectionAdapter;

    /**
     * These values are restored under the keys shown; totalCount later becomes the required time
     * on screen and usedCount seeds selectCourseTime.
     */
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("SyllabusType")
    private String syllabusType;
    @Restore("totalCount")
    private int studyTotalCount;
    @Restore("usedCount")
    private int studyUsedCount;

    /**
     * Replaced by the server's lists when loading succeeds, so the default empty lists only matter
     * before or without a successful load.
     */
    private List<Long> syllabusResIdList = new ArrayList<>();
    private List<Long> selectedcourseIDList = new ArrayList<>();
    private List<SaveCourseCategory> saveCourseCategoryList = new ArrayList<>();
    /**
     * These two lists stay parallel (tab i shows category mCategoryIdList[i] under title
     * mTitleTabList[i]) and are handed to the adapter, so they are cleared and refilled in place.
     */
    private List<Long> mCategoryIdList = new ArrayList<>();
    private List<String> mTitleTabList = new ArrayList<>();
    private List<CatalogType> catalogTypeList = new ArrayList<>();

    private CategoryMap mCategoryMap;

    /**
     * Starts at 0, matching the "all courses" catalog that initView registers, so picking "all"
     * first triggers no rebuild.
     */
    private int curSelectIndex;
    private int selectCourseTime = 0;
    private int courseRequireTime = 0;

    public static CourseSelectionFragment newInstance() {
        return new CourseSelectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_selection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView seeds the "all" tab lists before remoteData can build the
        // adapter from them.
        initHeader();
        initView();
        remoteData();
    }

    //增加或者移除课程后,更新所选的课程时间和课程数量
    @ReceiveEvents(name = "UPDATE_SELECT_TIME_AND_SIZE_NEW")
    private void updateSelectTimeAndSize(CircleCourse circleCourse) {
        // Courses are matched by course id alone, so a second pair for the same course is never
        // stored even if its resource id differs.
        SaveCourseCategory saveCourseCategory = new SaveCourseCategory(circleCourse.getSyllabusResourceId(), circleCourse.getCourseId());
        if (circleCourse.isSelected()) {
            if (!syllabusResIdList.contains(circleCourse.getSyllabusResourceId())) {
                syllabusResIdList.add(circleCourse.getSyllabusResourceId());
            }
            // Time is added only when the course id is new, so a repeated "selected" event for one
            // course does not count its length twice; the removal branch subtracts only when the
            // id was present, keeping the total balanced.
            if (!selectedcourseIDList.contains(circleCourse.getCourseId())) {
                selectedcourseIDList.add(circleCourse.getCourseId());
                selectCourseTime += CourseTimeUtils.formatTime2Second(circleCourse.getContentLength());//长度换算成秒
            }
            // Linear scan over the saved pairs; the new pair is appended only if no existing pair
            // has the same course id.
            boolean ifAddEd = true;
            for (SaveCourseCategory oldsaveCourseCategory : saveCourseCategoryList) {
                long historyID = oldsaveCourseCategory.getCourseId();
                long newID = saveCourseCategory.getCourseId();
                if (historyID == newID) {
                    ifAddEd = false;
                    break;
                }
            }
            if (ifAddEd) {
                saveCourseCategoryList.add(saveCourseCategory);
            }
        } else {
            if (syllabusResIdList.contains(circleCourse.getSyllabusResourceId())) {
                syllabusResIdList.remove(circleCourse.getSyllabusResourceId());
            }

            if (selectedcourseIDList.contains(circleCourse.getCourseId())) {
                selectedcourseIDList.remove(circleCourse.getCourseId());
                selectCourseTime -= CourseTimeUtils.formatTime2Second(circleCourse.getContentLength());
            }
            // The match is kept and removed after the loop, since removing inside the for-each
            // loop would break the iteration.
            SaveCourseCategory toRemove = null;
            for (SaveCourseCategory oldsaveCourseCategory : saveCourseCategoryList) {
                long historyID = oldsaveCourseCategory.getCourseId();
                long newID = saveCourseCategory.getCourseId();
                if (historyID == newID) {
                    toRemove = oldsaveCourseCategory;
                    break;
                }
            }

            if (toRemove != null) {
                saveCourseCategoryList.remove(toRemove);
            }
        }
    }

    private void updateCourseFontInfo() {
        // The highlight assumes the number starts at index 3 of the formatted text; for a required
        // time of 120 the span covers characters 3 to 6.
        String requireTimeStr = String.valueOf(courseRequireTime);
        String requireTimeText = String.format(getString(R.string.select_time_and_require_time_new), requireTimeStr);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(requireTimeText);
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 3, requireTimeStr.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCourseTime.setText(stringBuilder);
        mTvConfirm.setText("确定");
        mTvConfirm.setEnabled(true);
        mRlCourseSelectInfo.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        // Only called from the success path of remoteData, where mCategoryMap has just been set to
        // a non-empty map.
        if (mCategoryMap != null) {
            List<CategoryInfo> tempCategoryInfoList = mCategoryMap.getCategoryInfoList();
            if (tempCategoryInfoList != null && tempCategoryInfoList.size() > 0) {
                catalogTypeList.clear();
                CatalogType catalogType = new CatalogType();
                catalogType.setClassifyId(ALL_COURSE);
                catalogType.setTitle(getString(R.string.all_course));
                catalogTypeList.add(catalogType);
                // Each category gets classifyId i + 1, so classifyId equals its index in
                // catalogTypeList; with 3 categories the ids are 0 to 3, and id 2 later maps to
                // category index 1.
                for (int i = 0; i < tempCategoryInfoList.size(); i++) {
                    CatalogType tempCatalogType = new CatalogType();
                    tempCatalogType.setClassifyId(i + 1);
                    tempCatalogType.setTitle(tempCategoryInfoList.get(i).getCategoryName());
                    catalogTypeList.add(tempCatalogType);
                }
            }
            // The adapter receives the shared id, title and selected-course lists, which
            // onCategoryStatusItemClick later refills before notifying.
            mCourseSelectionAdapter = new CourseSelectionAdapter(getChildFragmentManager(), mCategoryIdList, mTitleTabList, selectedcourseIDList);
            mMainVp.setAdapter(mCourseSelectionAdapter);
            mSlTab.setViewPager(mMainVp);
            mSlTab.setTabPadding(DisplayUtil.dip2px(getActivity(), 5));
        }
    }

    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.select_course_area));
        // Both header views use this fragment as listener, so their clicks arrive in onClick as
        // tv_header_left and tv_header_right.
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        mFrgHeader.bindRightView(R.drawable.bg_more_selector, null, this);
    }

    protected void initView() {
        mCategoryIdList.add(0l);
        mTitleTabList.add(getString(R.string.all_course));
        //初始化目录类型 -- 全部课程
        CatalogType catalogType = new CatalogType();
        catalogType.setClassifyId(ALL_COURSE);
        catalogType.setTitle(getString(R.string.all_course));
        catalogTypeList.add(catalogType);
        // Registers "all courses" as the current catalog so the picker dialog starts on it.
        CatalogTypeProvider.INSTANCE.update(catalogTypeList.get(ALL_COURSE));
        mTvConfirm.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
    }

    private void remoteData() {
        showLoading();
        // The map is accepted only when its category list is non-empty; otherwise the empty
        // container stays visible with the no-data text that hideLoading set.
        bindLifecycle(getDataLayer().getCourseService().getSelectionCourseCategoryList(circleId, syllabusId)).subscribe(new Action1<CategoryMap>() {
            @Override
            public void call(CategoryMap categoryMap) {
                hideLoading();
                if (categoryMap != null && categoryMap.getCategoryInfoList() != null && categoryMap.getCategoryInfoList().size() > 0) {
                    mCategoryMap = categoryMap;
                    syllabusResIdList = mCategoryMap.getSyllabusResIdList();
                    selectedcourseIDList = mCategoryMap.getCourseIdList();
                    saveCourseCategoryList = mCategoryMap.getSaveCourseCategoryList();
                    initAdapter();
                    // Counts restored from arguments override whatever time the selection events
                    // had summed before the load finished.
                    selectCourseTime = studyUsedCount;
                    courseRequireTime = studyTotalCount;
                    hideEmpty();
                    updateCourseFontInfo();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                // Only a BizException with code 0 switches the empty text to the retry message;
                // other errors keep the no-data text, which onClick does not treat as a retry
                // request.
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    if (bizException.getCode() == 0) {
                        mTvEmpty.setText(R.string.load_fail_and_retry);
                        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                    }
                }
                showMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_right:
                showDialog();
                break;

            case R.id.tv_empty:
                // Retry is keyed on the displayed text, so tapping the empty view reloads only
                // after a code-0 failure has set the retry message.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;

            case R.id.tv_confirm:
                saveSyllabusIdList();
                break;

            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    //保存选中的课程id和对应的分类信息
    private void saveSyllabusIdList() {
        // Joins resource ids with commas and no trailing separator: [11, 12, 13] gives "11,12,13",
        // and an empty or null list gives "".
        StringBuffer syllabusIdsBuffer = new StringBuffer();
        if (syllabusResIdList != null && syllabusResIdList.size() > 0) {
            for (int i = 0; i < syllabusResIdList.size(); i++) {
                syllabusIdsBuffer.append(syllabusResIdList.get(i));
                if (i != syllabusResIdList.size() - 1) {
                    syllabusIdsBuffer.append(",");
                }
            }
        }
        mPbLoading.setVisibility(View.VISIBLE);
        String Json = JacksonUtil.toJSon(saveCourseCategoryList);
        // Only the "courseCategory" syllabus type sends its type and the JSON of course-category
        // pairs; any other type sends empty strings for both.
        if ("courseCategory".equals(syllabusType)) {
            bindLifecycle(getDataLayer().getCourseService().saveResourceSelection(circleId, syllabusId, syllabusIdsBuffer.toString(), syllabusType, Json)).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mPbLoading.setVisibility(View.GONE);
                    // A sticky event is used, so a subscriber that registers after this activity
                    // finishes still receives the list update.
                    EventBus.postEventSticky("UPDATE_COURSE_LIST");
                    getActivity().finish();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mPbLoading.setVisibility(View.GONE);
                    showMessage(throwable.getMessage());
                }
            });
        } else {
            bindLifecycle(getDataLayer().getCourseService().saveResourceSelection(circleId, syllabusId, syllabusIdsBuffer.toString(), "", ""))
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            mPbLoading.setVisibility(View.GONE);
                            EventBus.postEventSticky("UPDATE_COURSE_LIST");
                            getActivity().finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mPbLoading.setVisibility(View.GONE);
                            showMessage(throwable.getMessage());
                        }
                    });
        }

    }

    private void showDialog() {
        // The dialog is created through a factory and tagged with its class name; it is built from
        // catalogTypeList, which holds either just "all courses" or the full list after a
        // successful load.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), this::createCatalogTypeDialog, CatalogTypeDialogFrag.class.getSimpleName());
    }

    CatalogTypeDialogFrag createCatalogTypeDialog() {
        return CatalogTypeDialogFrag.newInstance(catalogTypeList);
    }

    @ReceiveEvents(name = "catalog_type_changed")
    private void onCategoryStatusItemClick() {
        // The handler reads the chosen catalog from CatalogTypeProvider instead of from an event
        // argument, and does nothing when the id equals the last one handled.
        if (curSelectIndex != CatalogTypeProvider.INSTANCE.getCurrCatalogId()) {
            curSelectIndex = CatalogTypeProvider.INSTANCE.getCurrCatalogId();
            // Returning to the first page before the tab lists change keeps the pager from
            // pointing at a page that may no longer exist.
            mMainVp.setCurrentItem(0);
            int position = CatalogTypeProvider.INSTANCE.getCurrCatalogType().getClassifyId();
            // Works because classifyId equals the index in catalogTypeList, as built in
            // initAdapter.
            mFrgHeader.getCenterView().setText(catalogTypeList.get(position).getTitle());
            // "All courses" shows one page with category id 0 and hides the tab strip, because a
            // single tab needs no switcher.
            if (position == ALL_COURSE) {
                mCategoryIdList.clear();
                mTitleTabList.clear();
                mCategoryIdList.add(0l);
                mTitleTabList.add(getString(R.string.all_course));
                mCourseSelectionAdapter.notifyDataSetChanged();
                mSlTab.notifyDataSetChanged();
                mSlTab.setVisibility(View.GONE);
                return;
            } else {
                // Category entries start at catalog index 1, so one is subtracted to index the
                // server's category list.
                int categoryCourseIndex = position - 1;
                if (mCategoryMap != null && mCategoryMap.getCategoryInfoList() != null && mCategoryMap.getCategoryInfoList().size() > 0) {
                    CategoryInfo pCategoryInfo = mCategoryMap.getCategoryInfoList().get(categoryCourseIndex);
                    List<CategoryInfo> childCategoryInfoList = pCategoryInfo.getChildCategoryInfoList();
                    mCategoryIdList.clear();
                    mTitleTabList.clear();

                    // With two or more children, the parent id comes first under the category-wide
                    // title, followed by one tab per child; with zero or one child, only the
                    // parent tab is shown and the strip is hidden.
                    if (childCategoryInfoList != null && childCategoryInfoList.size() > 1) {
                        mCategoryIdList.add(pCategoryInfo.getCategoryId());
                        mTitleTabList.add(getString(R.string.category_all_course));
                        for (CategoryInfo categoryInfo : childCategoryInfoList) {
                            mCategoryIdList.add(categoryInfo.getCategoryId());
                            mTitleTabList.add(categoryInfo.getCategoryName());
                        }

                        mSlTab.setVisibility(View.VISIBLE);
                    } else {
                        mCategoryIdList.add(pCategoryInfo.getCategoryId());
                        mTitleTabList.add(getString(R.string.category_all_course));
                        mSlTab.setVisibility(View.GONE);
                    }
                    mCourseSelectionAdapter.setCategoryData(mTitleTabList, mCategoryIdList, selectedcourseIDList);
                    // The adapter is set on the pager again after setCategoryData so the pager
                    // rebuilds its pages from the new lists instead of reusing old ones.
                    mMainVp.setAdapter(mCourseSelectionAdapter);
                    // Keeps up to three pages on each side of the current one alive, so switching
                    // between nearby subcategory tabs does not recreate them.
                    mMainVp.setOffscreenPageLimit(3);
                    mSlTab.notifyDataSetChanged();
                }
            }
        }
    }

    private void showLoading() {
        // The loader text and spinner reuse the empty container, which stays visible until
        // hideEmpty runs after a successful load.
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // The empty text is set to no-data before the outcome is known, so failure or an empty
        // result leaves that message in place unless the error handler replaces it.
        setEmptyView();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void setEmptyView() {
        mTvEmpty.setText(R.string.no_course_data);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
    }


    private void hideEmpty() {
        // Only the success path with categories calls this; the container is never shown again, so
        // a later reload runs behind the pager.
        mRlEmpty.setVisibility(View.GONE);
    }
}

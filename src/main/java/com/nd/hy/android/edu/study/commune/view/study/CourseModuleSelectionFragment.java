/*
 * Runs a course-selection screen where the user picks course modules and confirms a set of
 * optional courses for a circle and syllabus. After creation the header and a single all-course
 * tab are set up, then the module list is fetched. On success the category map fills the module
 * catalog, the selected module titles and resource ids, and the pager adapter. Event-bus messages
 * keep this state in step: a catalog change rebuilds the tabs and edits the selected module list,
 * and a selection update adjusts the selected resource ids and total seconds. Confirm fetches the
 * courses of the selected modules, drops required ones and saves the rest, finishing the activity
 * on success.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.nd.hy.android.commune.data.model.CourseTotalInfo;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.commune.data.utils.DisplayUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.CourseSelectionAdapter;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogModuleTypeDialogFrag;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeDialogFrag;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.hy.android.edu.study.commune.view.util.ViewUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CourseModuleSelectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the category id of the all-course tab and as the catalog position meaning all
     * courses. initAdapter gives the first module classify id 0, so picking that module takes the
     * all-course branch.
     */
    private static final int ALL_COURSE = 0;
    /**
     * Static, so it is shared by all instances; it is set back to true when the header back button
     * is pressed and when the view is destroyed.
     */
    public static boolean isFirst = true;
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;
    @Restore("isSelectByCourseModule")
    private boolean isSelectByCourseModule;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @InjectView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView mTvEmpty;
    @InjectView(R.id.module_view_id)
    View moduleViewID;
    @InjectView(R.id.frg_header)
    SimpleHeader mFrgHeader;
    @InjectView(R.id.sl_tab)
    SlidingTabLayout mSlTab;
    @InjectView(R.id.main_vp)
    ViewPager mMainVp;
    @InjectView(R.id.rl_course_selection_info)
    RelativeLayout mRlCourseSelectInfo;
    @InjectView(R.id.tv_confirm)
    TextView mTvConfirm;
    @InjectView(R.id.tv_course_time)
    TextView mTvCourseTime;
    @InjectView(R.id.pb_loading)
    CircularProgressBar mPbLoading;

    /**
     * Resource ids of the currently selected courses. The server's list replaces it when modules
     * load, and it is handed to the adapter. updateSelectCourseInfo adds an id only when it is
     * absent.
     */
    private List<Long> syllabusResIdList = new ArrayList<>();

    private int curSelectIndex;
    private List<Long> mCategoryIdList = new ArrayList<>();
    private List<String> mTitleTabList = new ArrayList<>();
    private CategoryMap mCategoryMap;
    private CourseSelectionAdapter mCourseSelectionAdapter;
    private List<CatalogType> catalogTypeList = new ArrayList<>();
    private List<String> selectedModuleList = new ArrayList<>();
    /**
     * Total selected time in seconds, seeded from the map's total course length and changed per
     * course by updateSelectCourseInfo.
     */
    private int selectCourseTime =0;
    /**
     * Required study time taken from the map's assessment requirement and shown in the info bar.
     */
    private int courseRequireTime=0;

    public static CourseModuleSelectionFragment newInstance() {

        return new CourseModuleSelectionFragment();
    }

    /**
     * The current catalog type's selected flag sets the direction for the whole list. When the
     * flag is set, each course whose id is absent adds its id and its length in seconds. When it
     * is clear, each present id is removed and its seconds are subtracted. Ids already in the
     * wanted state are skipped, so a repeated event never counts a course twice. For example, two
     * new courses of 600 and 900 seconds raise selectCourseTime by 1500.
     */
    @ReceiveEvents(name = "UPDATE_SELECT_TIME_AND_SIZE")
    private void updateSelectCourseInfo(List<CircleCourse> circleCourseList) {
            boolean isSelected = CatalogTypeProvider.INSTANCE.getCurrCatalogType().isSelected();
            for(CircleCourse circleCourse:circleCourseList) {
                long id=circleCourse.getSyllabusResourceId();
                if (isSelected) {
                    if (!syllabusResIdList.contains(id)) {
                        selectCourseTime+= CourseTimeUtils.formatTime2Second(circleCourse.getContentLength());
                        syllabusResIdList.add(id);
                    }
                } else {
                    if(syllabusResIdList.contains(id)){
                        selectCourseTime-= CourseTimeUtils.formatTime2Second(circleCourse.getContentLength());
                        // id is a primitive long, which cannot narrow to an int index, so this
                        // boxes to Long and calls remove(Object), removing by value.
                        syllabusResIdList.remove(id);
                    }

                }
            }
    }

    /**
     * Writes the required-time line and enables the confirm button. The number is colored from
     * character 3 for its own length, which fits only when the format string places the
     * placeholder at offset 3. For courseRequireTime 40, the span covers characters 3 to 5.
     */
    private void updateCourseFontInfo(){
         String needSelectTimePartStr = String.valueOf(courseRequireTime);//需要选择的学时
        String needSelectTimeHasSelectOtherStr = String.format(getString(R.string.select_time_and_require_time_new), needSelectTimePartStr);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(needSelectTimeHasSelectOtherStr);
            //主色调突出显示
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 3, 3 + needSelectTimePartStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCourseTime.setText(stringBuilder);
        mTvConfirm.setText("确定");
        mTvConfirm.setEnabled(true);
        mRlCourseSelectInfo.setVisibility(View.VISIBLE);
    }
    /**
     * Builds catalogTypeList with one entry per category info: the classify id equals its index,
     * and it is marked selected when its name equals any selected module title. The first entry
     * becomes the adapter's current catalog type. With no map or an empty info list,
     * catalogTypeList keeps its old content and null is passed. The adapter is built from the
     * fragment's tab id and title lists, which onCategoryStatusItemClick later refills.
     */
    private void initAdapter() {
        CatalogType currCatalogType = null;
        if (mCategoryMap != null) {
            List<CategoryInfo> tempCategoryInfoList = mCategoryMap.getCategoryInfoList();
            if (tempCategoryInfoList != null && tempCategoryInfoList.size() > 0) {
                catalogTypeList.clear();
                for (int i = 0; i < tempCategoryInfoList.size(); i++) {
                    CatalogType tempCatalogType = new CatalogType();
                    String mytitle = tempCategoryInfoList.get(i).getCategoryName();
                    tempCatalogType.setClassifyId(i);
                    tempCatalogType.setTitle(mytitle);
                    if (selectedModuleList != null && selectedModuleList.size() > 0) {
                        for (String selected : selectedModuleList) {
                            if (selected.equals(mytitle)) {
                                tempCatalogType.setSelected(true);
                            }
                        }
                    }
                    catalogTypeList.add(tempCatalogType);
                    if (i == 0) {
                        currCatalogType = tempCatalogType;
                    }
                }
            }
        }
        mCourseSelectionAdapter = new CourseSelectionAdapter(getChildFragmentManager(), mCategoryIdList, mTitleTabList, syllabusResIdList, isSelectByCourseModule, currCatalogType);
        mMainVp.setAdapter(mCourseSelectionAdapter);
        mSlTab.setViewPager(mMainVp);
        mSlTab.setTabPadding(DisplayUtil.dip2px(getActivity(), 5));

    }

    /**
     * Both header buttons report to this fragment's onClick, which tells them apart by id.
     */
    private void initHeader() {
        hideEmpty();
        mFrgHeader.setCenterText(getString(R.string.select_course_area));
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        mFrgHeader.bindRightView(0, "模块", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_module_selection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initHeader();
        initView();
        remoteDataModule();
    }

    protected void initView() {

        mCategoryIdList.add((long) ALL_COURSE);
        mTitleTabList.add(getString(R.string.all_course));

        mTvConfirm.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
    }


    /**
     * Fetches the module map for circleId and syllabusId. A map with at least one category stores
     * the selected titles, resource ids, total seconds and required time, builds the adapter and
     * shows the info bar. Otherwise the info bar and module view are hidden and the empty view
     * asks the user to choose a module.
     */
    private void remoteDataModule() {
        bindLifecycle(getDataLayer().getCourseService().getSelectionCourseModuleList(circleId,syllabusId))
                .subscribe(new Action1<CategoryMap>() {
                    @Override
                    public void call(CategoryMap categoryMap) {
                        hideLoading();
                        if (categoryMap != null && categoryMap.getCategoryInfoList() != null && categoryMap.getCategoryInfoList().size() > 0) {
                            mCategoryMap = categoryMap;
                            selectedModuleList = mCategoryMap.getSyllabusResModuleList();
                            syllabusResIdList = mCategoryMap.getSyllabusResIdList();
                            initAdapter();
                            syllabusResIdList=mCategoryMap.getSyllabusResIdList();
                            // Converted to seconds to match the per-course arithmetic in
                            // updateSelectCourseInfo.
                            selectCourseTime=CourseTimeUtils.formatTime2Second(mCategoryMap.getTotalCourseLength());
                            courseRequireTime=mCategoryMap.getAssessmentRequire();
                            hideEmpty();
                            updateCourseFontInfo();
                        } else {
                            mRlCourseSelectInfo.setVisibility(View.GONE);
                            moduleViewID.setVisibility(View.GONE);
                            showEmpty();
                            setEmptyView(R.string.please_choose_module);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        showEmpty();
                      // Only a BizException with code 0 switches to the retry text. onClick
                      // compares tv_empty's text with that message to decide whether a tap
                      // reloads; other errors keep the text hideLoading set, so a tap does
                      // nothing.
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
        // tv_header_right opens the module dialog and tv_header_left goes back.
        switch (v.getId()) {
            case R.id.tv_header_right:
                showDialog();
                break;
            case R.id.tv_empty:
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteDataModule();
                }
                break;
            case R.id.tv_confirm:
                remoteData();
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                isFirst = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirst = true;
    }

    /**
     * Joins the resource ids with commas and no trailing comma: ids 11, 12 and 13 give "11,12,13",
     * and an empty or null list sends an empty string. On success the sticky UPDATE_COURSE_LIST
     * event is posted before the activity finishes. On failure the spinner hides and the message
     * shows, leaving the screen open.
     */
    private void saveSyllabusIdList(List<CircleCourse> circleCoursesList) {
        StringBuffer syllabusIdsBuffer = new StringBuffer();
        if (circleCoursesList != null && circleCoursesList.size() > 0) {
            for (int i = 0; i < circleCoursesList.size(); i++) {
                syllabusIdsBuffer.append(circleCoursesList.get(i).getSyllabusResourceId());
                if (i != circleCoursesList.size() - 1) {
                    syllabusIdsBuffer.append(",");
                }
            }
        }

        mPbLoading.setVisibility(View.VISIBLE);

        bindLifecycle(getDataLayer().getCourseService().saveResourceSelection(circleId,
                syllabusId, syllabusIdsBuffer.toString(),"",""))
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

    /**
     * Joins the selected module titles with commas, or sends the literal text "null" when none are
     * selected, and requests matching courses with both paging arguments 0. Required courses are
     * filtered out, and the optional ones go to saveSyllabusIdList even if that list is empty. A
     * null response saves nothing.
     */
    private void remoteData() {

        StringBuffer moduleTitlesBuffer = new StringBuffer();

        if (selectedModuleList != null && selectedModuleList.size() > 0) {
            for (int i = 0; i < selectedModuleList.size(); i++) {
                moduleTitlesBuffer.append(selectedModuleList.get(i));
                if (i != selectedModuleList.size() - 1) {
                    moduleTitlesBuffer.append(",");
                }
            }
        } else {
            moduleTitlesBuffer.append("null");
        }

        bindLifecycle(getDataLayer().getCourseService().getResSelectionCourseInPage(syllabusId,
                circleId,0,0,"",moduleTitlesBuffer.toString(),true))
                .subscribe(new Action1<CourseTotalInfo>() {
                    @Override
                    public void call(CourseTotalInfo courseTotalInfo) {
                        if (courseTotalInfo != null) {
                            List<CircleCourse> circleCoursesList = courseTotalInfo.getDataList();
                            List<CircleCourse> temcircleCoursesList= new ArrayList<CircleCourse>();
                            if (circleCoursesList != null && circleCoursesList.size() > 0) {
                                for(CircleCourse circleCourse:circleCoursesList){
                                    boolean isRequired = circleCourse.isRequired();
                                    if(!isRequired){
                                        temcircleCoursesList.add(circleCourse);
                                    }
                                }

                            }
                            saveSyllabusIdList(temcircleCoursesList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in remoteDataModule, code 0 sets the retry text, so a later tap on
                        // the empty view reloads the module list.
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


    /**
     * The dialog is offered only after initAdapter has filled catalogTypeList; otherwise the empty
     * view's text changes instead.
     */
    private void showDialog() {
        if (catalogTypeList != null && catalogTypeList.size() > 0) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), () -> CatalogModuleTypeDialogFrag.newInstance(catalogTypeList),
                    CatalogTypeDialogFrag.class.getSimpleName()
            );
        } else {
            setEmptyView(R.string.please_choose_module_no);
        }
    }


    /**
     * The provider's current type supplies the classify id, which initAdapter set to the index in
     * the category info list. That id is then used to index both catalogTypeList and the info
     * list.
     */
    @ReceiveEvents(name = "catalog_type_changed")
    private void onCategoryStatusItemClick() {
        curSelectIndex = CatalogTypeProvider.INSTANCE.getCurrCatalogId();
        mMainVp.setCurrentItem(0);
        int position=CatalogTypeProvider.INSTANCE.getCurrCatalogType().getClassifyId();
        CatalogType catalogType = CatalogTypeProvider.INSTANCE.getCurrCatalogType();
        boolean isSelected = catalogType.isSelected();
        String newtitle=catalogType.getTitle();
        // Selecting a type appends its title to the module list and clearing it removes the title;
        // confirm later sends this list.
        if(isSelected){
            selectedModuleList.add(newtitle);
        }else{
            if(selectedModuleList.size()>0){
                selectedModuleList.remove(newtitle);
            }
        }
        String title = catalogTypeList.get(position).getTitle();
        mFrgHeader.getCenterView().setText(title);
        // Position 0 resets the tabs to the single all-course tab with id 0 and reattaches the
        // adapter to the pager with the new lists.
        if (position == ALL_COURSE) {
            mCategoryIdList.clear();
            mTitleTabList.clear();
            mCategoryIdList.add((long) ALL_COURSE);
            mTitleTabList.add(getString(R.string.all_course));
            mCourseSelectionAdapter.setCategoryData(mTitleTabList, mCategoryIdList, syllabusResIdList, isSelectByCourseModule, CatalogTypeProvider.INSTANCE.getCurrCatalogType());
            mMainVp.setAdapter(mCourseSelectionAdapter);
            mMainVp.setOffscreenPageLimit(3);
            mSlTab.notifyDataSetChanged();
        } else {
            // The position is the picked module's index in the category info list.
            if (mCategoryMap != null && mCategoryMap.getCategoryInfoList() != null && mCategoryMap.getCategoryInfoList().size() > 0) {
                CategoryInfo pCategoryInfo = mCategoryMap.getCategoryInfoList().get(position);
                List<CategoryInfo> childCategoryInfoList = pCategoryInfo.getChildCategoryInfoList();
                mCategoryIdList.clear();
                mTitleTabList.clear();
                //获取子模块子类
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
                mCourseSelectionAdapter.setCategoryData(mTitleTabList, mCategoryIdList, syllabusResIdList, isSelectByCourseModule, CatalogTypeProvider.INSTANCE.getCurrCatalogType());
                mMainVp.setAdapter(mCourseSelectionAdapter);
                mMainVp.setOffscreenPageLimit(3);
                mSlTab.notifyDataSetChanged();
            }
        }


    }

    /**
     * Shows the loader with a waiting text and no drawable.
     */
    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the default choose-module text and icon, which also clears any retry text, so
     * tapping the empty view stops reloading.
     */
    private void hideLoading() {
        setEmptyView(R.string.please_choose_module);
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * Every call also places the no-data icon above the text.
     */
    private void setEmptyView(int resID) {
        mTvEmpty.setText(resID);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

}

/*
 * Supplies a ViewPager with one fragment per category id, titled from the parallel titleTabs list.
 * The flag passed to the long constructor or setter picks the fragment kind: the module-course
 * fragment, which also receives the catalog type, or the plain category fragment. After
 * setCategoryData swaps the lists, calling notifyDataSetChanged rebuilds every page because
 * getItemPosition reports each existing fragment as gone.
 */
package com.nd.hy.android.edu.study.commune.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.view.study.CategoryCourseFragment;
import com.nd.hy.android.edu.study.commune.view.study.CategoryModuleCourseFragment;

import java.util.List;

public class CourseSelectionAdapter extends FragmentStatePagerAdapter {

    private List<Long> mCategoryIdList;
    private List<String> titleTabs;
    private List<Long> syllabusResIdList;
    private boolean isSelectByCourseModule;
    private CatalogType currCatalogType;

    public CourseSelectionAdapter(FragmentManager fm, List<Long> categoryIdList, List<String> titleTabs, List<Long> syllabusResIdList, boolean isSelectByCourseModule, CatalogType currCatalogType) {
        super(fm);
        mCategoryIdList = categoryIdList;
        this.titleTabs = titleTabs;
        this.syllabusResIdList = syllabusResIdList;
        this.isSelectByCourseModule = isSelectByCourseModule;
        this.currCatalogType = currCatalogType;
    }

    /**
     * This constructor leaves isSelectByCourseModule false and currCatalogType null, so getItem
     * builds only CategoryCourseFragment pages.
     */
    public CourseSelectionAdapter(FragmentManager fm, List<Long> categoryIdList, List<String> titleTabs, List<Long> syllabusResIdList) {
        super(fm);
        mCategoryIdList = categoryIdList;
        this.titleTabs = titleTabs;
        this.syllabusResIdList = syllabusResIdList;
    }

    public void setCategoryData(List<String> titleTabs, List<Long> categories, List<Long> syllabusResIdList, boolean isSelectByCourseModule, CatalogType currCatalogType) {
        this.titleTabs = titleTabs;
        mCategoryIdList = categories;
        this.syllabusResIdList = syllabusResIdList;
        this.isSelectByCourseModule = isSelectByCourseModule;
        this.currCatalogType = currCatalogType;
    }

    /**
     * Keeps the flag and catalog type from earlier calls, so a pager that was in module mode stays
     * in it.
     */
    public void setCategoryData(List<String> titleTabs, List<Long> categories, List<Long> syllabusResIdList) {
        this.titleTabs = titleTabs;
        mCategoryIdList = categories;
        this.syllabusResIdList = syllabusResIdList;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the category id differs per page; every page receives the same syllabusResIdList
        // reference.
        return isSelectByCourseModule ? CategoryModuleCourseFragment.newInstance(mCategoryIdList.get(position), syllabusResIdList, isSelectByCourseModule, currCatalogType) : CategoryCourseFragment.newInstance(mCategoryIdList.get(position), syllabusResIdList);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate all pages on notifyDataSetChanged;
        // without it, fragments built from the old lists would stay on screen.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by the same position as mCategoryIdList, so titleTabs needs at least getCount()
        // entries.
        return titleTabs.get(position);
    }

    @Override
    public int getCount() {
        return mCategoryIdList.size();
    }
}

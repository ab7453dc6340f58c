/*
 * Hosts four article lists in a nested ViewPager with a SlidingTabLayout. TYPES fixes each
 * position's ArticleType, and the string array article_tabs supplies the tab labels at the same
 * index. The pager uses the child fragment manager, so the lists belong to this fragment, not to
 * the activity. getTitle gives this page's label in the home tabs.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.Article.BaseArticleFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The article tab: the newest, notice, briefing and training lists, one tab each.
 */
public class ArticleMainFragment extends AbsSubFragment {

    /**
     * Index i gets both TYPES[i] and article_tabs[i], so the array must list its labels in this
     * order. With fewer than four entries, getPageTitle goes out of bounds.
     */
    private static final BaseArticleFragment.ArticleType[] TYPES = {
            BaseArticleFragment.ArticleType.NEWEST, BaseArticleFragment.ArticleType.NOTICE,
            BaseArticleFragment.ArticleType.BRIEFING, BaseArticleFragment.ArticleType.TRAIN};

    @Override
    public CharSequence getTitle() {
        return AppContextUtil.getString(R.string.main_menu_article);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String[] titles = getResources().getStringArray(R.array.article_tabs);
        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.vp_article);
        viewPager.setAdapter(new ArticlePagerAdapter(getChildFragmentManager(), titles));
        // A limit of length minus 1, that is 3, keeps all four lists alive while swiping.
        viewPager.setOffscreenPageLimit(TYPES.length - 1);
        ((SlidingTabLayout) getView().findViewById(R.id.sl_article_tab)).setViewPager(viewPager);
    }

    private static class ArticlePagerAdapter extends FragmentPagerAdapter {
        private final String[] mTitles;

        ArticlePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new list on each call. FragmentPagerAdapter calls this only when the
            // manager holds no fragment for the position yet.
            return BaseArticleFragment.newInstance(TYPES[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return TYPES.length;
        }
    }
}

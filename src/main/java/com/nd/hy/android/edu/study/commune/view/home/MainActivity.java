/*
 * Builds the home screen from a ViewPager of three AbsSubFragment pages (study, article,
 * communication) bound to a SlidingTabLayout. Each tab's label comes from its page's getTitle().
 * afterCreate sets the adapter and keeps every page attached, and it links the tab strip only
 * after the pager's first layout, because titles are read from attached pages. MainPagerAdapter
 * creates its three page instances up front. When those instances are not the ones the
 * FragmentManager holds, it takes the title from the attached page of the same class.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.ArticleMainFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.CommunicationFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.StudyMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the study, article and chat pages, with tabs titled by the pages.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_main);
        final SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.sl_main_tab);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // All pages stay attached, so each can answer its title.
        viewPager.setOffscreenPageLimit(2);
        // The titles need attached pages, which the pager adds in its first layout.
        viewPager.post(() -> tabLayout.setViewPager(viewPager));
    }

    /**
     * List order fixes tab order: position 0 is study, 1 is article and 2 is communication, and
     * getCount reports 3.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Built once per adapter. FragmentPagerAdapter calls getItem only for positions it has no
         * fragment for in the manager, so these instances may never be attached.
         */
        private final List<AbsSubFragment> mPages = new ArrayList<>();

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
            mPages.add(new StudyMainFragment());
            mPages.add(new ArticleMainFragment());
            mPages.add(new CommunicationFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than a new one, so getPageTitle asks the same
            // object that the pager attaches on a fresh start.
            return mPages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            AbsSubFragment page = mPages.get(position);
            if (!page.isAdded()) {
                // After a re-creation the manager holds restored pages instead of these ones.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    // Matches by exact class rather than instanceof, so each of the three page
                    // classes finds only its own restored copy; null entries in the manager's list
                    // are skipped.
                    if (fragment != null && fragment.getClass() == page.getClass() && fragment.isAdded()) {
                        return ((AbsSubFragment) fragment).getTitle();
                    }
                }
            }
            // Reached when the page itself is attached, or when no attached page of its class was
            // found.
            return page.getTitle();
        }

        @Override
        public int getCount() {
            return mPages.size();
        }
    }
}

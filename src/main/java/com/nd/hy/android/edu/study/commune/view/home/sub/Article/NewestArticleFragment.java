package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

/**
 * The newest articles of every kind (no classid). The list, paging and caching are BaseArticleFragment's.
 */
public class NewestArticleFragment extends BaseArticleFragment {

    public static NewestArticleFragment newInstance() {
        return new NewestArticleFragment();
    }

    @Override
    public void initHeadView() {
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        remoteData();
    }

    @Override
    public void initLocalData() {
        initLocalAllArticleData();
    }

    @Override
    public void remoteData() {
        remoteArticleData();
    }
}

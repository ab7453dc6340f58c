package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

/**
 * The articles of one classid: notices, briefings or training news. The list, paging and caching are BaseArticleFragment's.
 */
public class CommonArticleFragment extends BaseArticleFragment {

    public static CommonArticleFragment newInstance() {
        return new CommonArticleFragment();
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

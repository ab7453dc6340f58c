package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

/**
 * The newest articles of every kind (no classid); it lists them as CommonArticleFragment does.
 */
public class NewestArticleFragment extends CommonArticleFragment {

    public static NewestArticleFragment newInstance() {
        return new NewestArticleFragment();
    }
}

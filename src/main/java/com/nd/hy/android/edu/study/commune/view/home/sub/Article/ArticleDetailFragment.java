/*
 * Fills the article detail layout from a CommonArticle restored under the key "common_article",
 * showing its title, source, publish time and summary text. When no article was restored,
 * afterCreate leaves the views as inflated.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;

/**
 * Shows the article it is given under "common_article": title, source, time and summary.
 */
public class ArticleDetailFragment extends BaseFragment {

    /**
     * Null when nothing was restored under this key; afterCreate checks this before reading any
     * field.
     */
    @Restore("common_article")
    private CommonArticle article;

    public static ArticleDetailFragment newInstance() {
        return new ArticleDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (article == null) {
            return;
        }
        View root = getView();
        ((TextView) root.findViewById(R.id.tv_article_title)).setText(article.getTitle());
        ((TextView) root.findViewById(R.id.tv_article_source)).setText(
                getString(R.string.article_source, nonNull(article.getBefrom())));
        ((TextView) root.findViewById(R.id.tv_article_time)).setText(
                getString(R.string.article_time, nonNull(article.getNewstime())));
        ((TextView) root.findViewById(R.id.tv_article_summary)).setText(article.getSmalltext());
    }

    /**
     * Source and time are passed into format strings, so a missing value becomes an empty string
     * there instead of a null argument.
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}

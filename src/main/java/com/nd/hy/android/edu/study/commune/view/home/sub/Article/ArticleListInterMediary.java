/*
 * Binds a list of CommonArticle to rows of a RecyclerViewHeaderFooterAdapter, each row showing the
 * article's title and newstime. Each row's ll_root view gets the article as its tag and the click
 * listener passed in, so one listener shared by all rows can tell from the view which article was
 * clicked. setData only swaps the list reference, and nothing here notifies the adapter.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * Article rows: title and time. Each row's ll_root carries its CommonArticle as tag and calls the
 * given click listener (the list fragment, which opens the article).
 */
public class ArticleListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ArticleListInterMediary.ArticleViewHolder> {

    private final Context mContext;
    private final View.OnClickListener mOnClickListener;
    /**
     * Held by reference, not copied. It stays null until setData, and getItemCount then reports 0
     * rows.
     */
    private List<CommonArticle> mData;

    public ArticleListInterMediary(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
    }

    public void setData(List<CommonArticle> data) {
        mData = data;
    }

    @Override
    public ArticleViewHolder getViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void populateViewHolder(ArticleViewHolder holder, int position) {
        // The article is looked up by position on every bind, since holders are recycled across
        // rows.
        CommonArticle article = mData.get(position);
        holder.tvTitle.setText(article.getTitle());
        holder.tvTime.setText(article.getNewstime());
        // Tag and listener are set on every bind because a recycled holder still carries the
        // previous row's article.
        holder.llRoot.setTag(article);
        holder.llRoot.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type, so every holder comes from list_item_article.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Caches the three views once per inflated row, so binds skip findViewById.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final View llRoot;
        final TextView tvTitle;
        final TextView tvTime;

        ArticleViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.ll_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_article_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_article_time);
        }
    }
}

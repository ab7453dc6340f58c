/*
 * Base for paged article-list fragments: it shows one category of articles in a RecyclerView with
 * a footer, reads stored rows through a loader and requests pages from the remote article service.
 * afterCreate turns the restored article type into a category id and page type, builds the list,
 * and shows the loading state before subclasses start local and remote loading. The loader
 * listener pushes rows into the intermediary. The remote callback only records the total count,
 * saving it in TotalCache under the page type so the listener can read it back. Scrolling to the
 * end while fewer rows than the total are held asks for the next page, and the footer and empty
 * container show loading, failure and end-of-list states.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.Article;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.cache.TotalCache;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.loader.BasicListLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.functions.Action1;

public abstract class BaseArticleFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Fetched once per instance; restartLoader reuses it, so each local reload replaces the
     * earlier loader that has the same id.
     */
    public int COMMON_LOADER_ID = genLoaderId();
    @InjectView(R.id.pb_empty_loader)
    CircularProgressBar            mPbEmptyLoader;
    @InjectView(R.id.tv_empty)
    TextView                       mTvEmpty;
    @InjectView(R.id.vg_empty_container)
    RelativeLayout                 mVgEmptyContainer;
    @InjectView(R.id.rv_atr_list)
    RecyclerView                   mRvAtrList;


    protected RecyclerViewHeaderFooterAdapter mArticleListAdapter;
    protected ArticleListInterMediary   mInterMediary;
    protected TextView                  mTvFooter;
    protected ProgressBar               mPbFooter;
    protected RelativeLayout            mRlFooter;
    protected View                      mFooterView;
    LinearLayoutManager                 mLinearLayoutManager;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout             mSwipeRefresh;
    /**
     * Sent to the service as the page size, and used by loadMore to turn the row count into a page
     * number.
     */
    protected  static final int         mPageSize     = 20;
    /**
     * Set from the remote result or read from TotalCache; compared with the size of
     * commonArticleList to choose between loading more and showing the no-more footer.
     */
    protected int                       mTotalCount = 0;
    /**
     * Stops a second loadMore from starting while one is pending; set in the scroll listener and
     * cleared in both remote callbacks.
     */
    protected boolean                   isLoadingMore = false;
    IUpdateListener<List<CommonArticle>> mCommonArticleLoaderListener = new IUpdateListener<List<CommonArticle>>() {

        @Override
        public void onUpdate(List<CommonArticle> data) {
            commonArticleList = data;
            // The total is read from the cache because the remote success callback stores it there
            // rather than passing it here.
            mTotalCount = TotalCache.getTotal(String.valueOf(pageType));
            // Skips all UI work once the adapter, list or activity is gone, for example after
            // ButterKnife.reset has nulled the list.
            if (null != mArticleListAdapter && null != mRvAtrList  && getActivity() != null) {
                try {
                    if (data != null && !data.isEmpty()) {
                        completeRefresh();
                        resetData();
                    }else {
                        // Empty data counts as a failure only if a remote request has failed since
                        // the last one started; otherwise the loading state stays until the remote
                        // result arrives.
                        if(mReqConError>0)
                        {
                            showErr();
                        }
                    }
                }catch (Exception e) {
                    Ln.d("mCommonArticleListLoaderListener.resetData():", e);
                }
            }
        }
    };
    List<CommonArticle> commonArticleList;
    /**
     * Set in onResume and never cleared here; remote errors show the error view only after the
     * first resume.
     */
    boolean iSonResume=false;

    /**
     * Read from the "article_type" argument that newInstance stores.
     */
    @Restore("article_type")
    ArticleType            type;
    /**
     * Page numbers start at 1; loadMore recomputes this value from the number of rows held.
     */
    protected int          mPageIndex = 1;
    /**
     * Null for NEWEST; the other types take their id from Config.
     */
    Integer classId = null;
    int pageType=0;

    /**
     * Picks the subclass by type and stores the type as an argument. NOTICE, BRIEFING and TRAIN
     * all get a CommonArticleFragment and are told apart only by that stored type.
     */
    public static BaseArticleFragment newInstance(ArticleType type) {
        BaseArticleFragment fragment = null;
        switch (type) {
            case NEWEST:
                fragment = NewestArticleFragment.newInstance();
                break;
            case NOTICE:
                fragment = CommonArticleFragment.newInstance();
                break;
            case BRIEFING:
                fragment = CommonArticleFragment.newInstance();
                break;
            case TRAIN:
                fragment=CommonArticleFragment.newInstance();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("article_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initData sets classId and pageType before the loaders use them, and
        // initView creates the adapter that the footer and the loader listener rely on.
        initData();
        initView();
        bindListener();
        showLoading();
        initLocalData();
        remoteData();
    }


    public enum ArticleType {
        NEWEST, NOTICE, BRIEFING,TRAIN
    }

    protected void initData() {
        switch (type) {
            case NEWEST:
                classId = null;
                Log.i("修改","NEWEST"+classId); break;
            case NOTICE:
                classId = Config.NOTICE;
                Log.i("修改","NOTICE"+classId); break;
            case BRIEFING:
                classId = Config.BRIEFING;
                Log.i("修改","BRIEFING"+Config.BRIEFING); break;
            case TRAIN:
                classId = Config.TRAIN;
                Log.i("修改","TRAIN"+ Config.TRAIN); break;
        }
        // pageType is the category id, or 0 for NEWEST; it keys both the TotalCache entry and the
        // classType query, so NOTICE uses Config.NOTICE for both.
        if(classId==null)
        {
            pageType=0;
        }
        else {
            pageType=classId;
        }
    }

    protected void bindListener() {
        // The empty text is clickable so that onClick can retry after a failed load.
        mTvEmpty.setOnClickListener(this);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.pltCourseStudyRefreshColorScheme);
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvAtrList.setLayoutManager(mLinearLayoutManager);
        mInterMediary         = new ArticleListInterMediary(getActivity(), this);
        mArticleListAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mInterMediary);
        // Must come after the adapter is created, because the footer is added to it.
        initFootView();
        initHeadView();
        mRvAtrList.setAdapter(mArticleListAdapter);
        mRvAtrList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Counts header and data rows but not the footer. With 1 header and 20 rows the
                // total is 21, so loading starts once position 20, the last data row, is visible.
                int lastVisibleItem  = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mArticleListAdapter.getIntermediaryItemCount() + mArticleListAdapter.getHeaderCount();
                //lastVisibleItem >= totalItemCount - 1 表示剩下1个item自动加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem >= totalItemCount - 1 &&
                        !isLoadingMore &&
                        null != commonArticleList &&
                        mTotalCount > commonArticleList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (null != commonArticleList && mTotalCount == commonArticleList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    public abstract void initHeadView();

    public void initFootView() {
        // Inflated with no parent and added as the adapter's footer; it starts invisible.
        mFooterView   = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view, null);
        mTvFooter     = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter     = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mArticleListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }


    @Override
    public abstract void onRefresh();

    @Override
    public void onResume() {
        iSonResume=true;
        super.onResume();
    }
    public void resetData() {
        // Hands the current list to the intermediary and redraws every row.
        mInterMediary.setData(commonArticleList);
        mArticleListAdapter.notifyDataSetChanged();
    }

    public void initLocalAllArticleData() {
        // Selects local rows whose classType equals pageType; restarting the loader drops the
        // earlier result for this id so the listener gets fresh data.
        ProviderCriteria criteria = new ProviderCriteria().addEq("classType",pageType);
        BasicListLoader<CommonArticle> loader = new BasicListLoader<>(CommonArticle.class, mCommonArticleLoaderListener);
        loader.setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        getLoaderManager().restartLoader(COMMON_LOADER_ID, null, loader);
    }

    public abstract void initLocalData();
    public abstract void remoteData();

    protected void remoteArticleData() {
        // Clearing the failure count first means the loader listener treats empty data as an error
        // only if this request fails.
        mReqConError=0;
        Log.i("修改",""+classId);
        // The success callback uses only the total count; the list on screen is updated only from
        // the loader listener.
        bindLifecycle(getDataLayer().getArticleService().getCommonArticles(classId, mPageIndex,mPageSize))
                .subscribe(new Action1<Integer>()
                {
                    @Override
                    public void call(Integer integer)
                    {
                        mTotalCount = integer;
                        if (mTotalCount == 0) {
                            setEmptyView();
                        }
                        hideSwipeRefresh();
                        // Cached so the loader listener reads the same total when it next delivers
                        // rows.
                        TotalCache.save(String.valueOf(pageType),mTotalCount);
                        isLoadingMore   = false;
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        showMessage(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore   = false;
                        showErrFooterLoading();
                        mReqConError++;
                        // The error view is held back until the fragment has resumed at least
                        // once.
                        if(iSonResume)
                        {
                            showErr();
                        }
                    }
                });
    }

   private int mReqConError=0;
    /**
     * Stops the refresh spinner and hides the empty container after a delay; called when the
     * loader delivers rows.
     */
    protected void completeRefresh() {
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    protected void hideSwipeRefresh() {
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    protected void loadMore() {
        // Next page from the rows held, using integer division: 40 rows give 40/20+1 = 3, and 45
        // rows also give 3.
        mPageIndex = mArticleListAdapter.getIntermediaryItemCount() / mPageSize + 1;
        showFooterLoading();
        remoteData();
    }

    /**
     * RecyclerView内容是否能超出屏幕
     */
    private boolean isContentOverScreen() {
        // Counts the rows from the first fully visible one to the last visible one (positions 0 to
        // 9 give 10) and reports whether that differs from all rows, header and footer included.
        int visiableScreen = mLinearLayoutManager.findLastVisibleItemPosition() - mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        return visiableScreen != mTotalCount + mArticleListAdapter.getHeaderCount() + mArticleListAdapter.getFooterCount();
    }


    /*-----------------显示或者隐藏Progress View Begin---------------------*/
    private void showLoading() {
        // Returns the empty view to its loading look and removes any failure icon.
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    protected void showErr() {
        // Runs 350 ms later on the calling thread's looper; the guard covers a view or activity
        // that has gone away in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.INVISIBLE);
                    SpannableStringBuilder errStringBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.load_fail));
                    errStringBuilder.append("\n");
                    SpannableString spanString = new SpannableString(getActivity().getResources().getString(R.string.load_retry));
                    // The retry line is drawn at 80% size; onClick checks for the load_fail text
                    // to decide whether to retry.
                    spanString.setSpan(new RelativeSizeSpan(0.8f), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    errStringBuilder.append(spanString);
                    mTvEmpty.setText(errStringBuilder);
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                }
            }
        }, 350);
    }

    private void hideLoading() {
        // Hides after 300 ms, with the same guard against a view that has been torn down.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mVgEmptyContainer != null) {
                    mVgEmptyContainer.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    protected void hideEmpty()
    {
        if (null != mVgEmptyContainer) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }
    protected void setEmptyView() {
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            // Also hides the spinner and shows the empty icon, replacing any loading or failure
            // state.
            mTvEmpty.setText("暂无新闻");
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_course_empty, 0, 0);
        }
    }

    /*----------------- Foot View Loading Begin---------------------*/
    protected void showFooterLoading() {
        if (null != mTvFooter) {
            // The footer row shows only when isContentOverScreen is true; the text and spinner are
            // set either way.
            if(isContentOverScreen())
            {
                mRlFooter.setVisibility(View.VISIBLE);
            }
            else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void hideFooterLoading() {
        if (null != mRlFooter) {
            mRlFooter.setVisibility(View.INVISIBLE);
        }
    }

    protected void showErrFooterLoading() {
        if (null != mRlFooter) {
            // Failure state: a visible footer with its own text label and no spinner.
            mRlFooter.setVisibility(View.VISIBLE);
            mTvFooter.setText("更多");
            mPbFooter.setVisibility(View.GONE);
        }
    }

    protected void showNoMoreView() {
        if (null != mRlFooter) {
            // Same visibility rule as showFooterLoading, but with the no-more text and no spinner.
            if(isContentOverScreen())
            {
                mRlFooter.setVisibility(View.VISIBLE);
            }
            else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.no_more_data);
        }
    }

    /*-----------------显示或者隐藏Foot View End---------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                // Item rows carry id ll_root and hold their CommonArticle in the view's tag; the
                // detail screen receives it under "common_article".
                CommonArticle article = (CommonArticle) v.getTag();
                if (article != null) {
                    Bundle bunle = new Bundle();
                    bunle.putSerializable("common_article", article);
                    ContainerActivity.start(getContext(), MenuFragmentTag.ArticleDetailFragment, bunle);
                }
                break;
            case R.id.tv_empty:
                // Retries only while the text holds the failure message, so taps during loading or
                // on the empty-news view do nothing.
                if (null != mTvEmpty.getText() && mTvEmpty.getText().toString().contains(getString((R.string.load_fail)))) {
                    showLoading();
                    onRefresh();
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields, so later delayed runnables and callbacks that check for null
        // skip their UI work.
        ButterKnife.reset(this);
    }
}

// Stand-in written for this project: replaces the hermes framework's list loader over an ActiveAndroid table.
package com.nd.hy.android.hermes.frame.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

/**
 * Loads the rows of one Model table that match {@link #setSelection}, ordered by Id, and hands
 * them to the listener on the main thread; again whenever the table changes (Model.save/delete,
 * Delete). The query runs on the main thread when the loader starts or is told of a change; a
 * change made on another thread is posted to the main looper first.
 */
public class BasicListLoader<T extends Model> implements LoaderManager.LoaderCallbacks<List<T>> {

    private final Class<T> mModelClass;
    private final IUpdateListener<List<T>> mListener;
    private String mWhere;
    private String[] mWhereArgs;

    public BasicListLoader(Class<T> modelClass, IUpdateListener<List<T>> listener) {
        mModelClass = modelClass;
        mListener = listener;
    }

    public BasicListLoader<T> setSelection(String where, String[] args) {
        mWhere = where;
        mWhereArgs = args;
        return this;
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
        return new TableLoader<>(AppContextUtil.getContext(), mModelClass, mWhere, mWhereArgs);
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        mListener.onUpdate(data);
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
    }

    private static final class TableLoader<T extends Model> extends Loader<List<T>>
            implements ActiveAndroid.TableListener {

        private final Class<T> mModelClass;
        private final String mWhere;
        private final String[] mWhereArgs;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private final Runnable mChanged = new Runnable() {
            @Override
            public void run() {
                if (!isReset()) {
                    onContentChanged();
                }
            }
        };
        private List<T> mData;
        private boolean mListening;

        TableLoader(Context context, Class<T> modelClass, String where, String[] whereArgs) {
            super(context);
            mModelClass = modelClass;
            mWhere = where;
            mWhereArgs = whereArgs;
        }

        @Override
        public void onTableChanged(String tableName) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mChanged.run();
            } else {
                mMainHandler.post(mChanged);
            }
        }

        @Override
        protected void onStartLoading() {
            if (!mListening) {
                ActiveAndroid.addTableListener(mModelClass, this);
                mListening = true;
            }
            if (takeContentChanged() || mData == null) {
                forceLoad();
            } else {
                deliverResult(mData);
            }
        }

        @Override
        protected void onForceLoad() {
            From query = new Select().from(mModelClass).orderBy("Id ASC");
            if (mWhere != null && !mWhere.isEmpty()) {
                query.where(mWhere, (Object[]) mWhereArgs);
            }
            List<T> data = query.execute();
            deliverResult(data);
        }

        @Override
        public void deliverResult(List<T> data) {
            if (isReset()) {
                return;
            }
            mData = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        @Override
        protected void onReset() {
            if (mListening) {
                ActiveAndroid.removeTableListener(mModelClass, this);
                mListening = false;
            }
            mMainHandler.removeCallbacks(mChanged);
            mData = null;
        }
    }
}

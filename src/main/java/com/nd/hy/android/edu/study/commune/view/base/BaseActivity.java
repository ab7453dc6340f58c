package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.common.SchedulerFactory;
import com.nd.hy.android.commune.data.service.DataLayer;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the app's activities: sets the layout, injects the views, then calls afterCreate. It is
 * on the EventBus while resumed. Subclasses declare their own private showLoading/hideLoading and
 * similar helpers, so none of those names is declared here.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final AtomicInteger LOADER_ID = new AtomicInteger(0x100);

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Each call returns a new id, unique within the process.
     */
    public static int genLoaderId() {
        return LOADER_ID.incrementAndGet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.register(this);
    }

    @Override
    protected void onPause() {
        EventBus.unregister(this);
        super.onPause();
    }

    /**
     * The work runs on the io scheduler and its results arrive on the main thread.
     */
    protected <T> Observable<T> bind(Observable<T> observable) {
        return observable.subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public DataLayer getDataLayer() {
        return DataLayerManager.getDataLayer();
    }

    protected void showMessage(int stringRes) {
        showMessage(getString(stringRes));
    }

    protected void showMessage(String message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}

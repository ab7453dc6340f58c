package com.nd.hy.android.edu.study.commune.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.common.SchedulerFactory;
import com.nd.hy.android.commune.data.service.DataLayer;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Base of the app's fragments. Before afterCreate the layout is inflated, the views injected and
 * the @Restore fields filled, from the arguments or else from the hosting activity's extras. The
 * fragment is on the EventBus while resumed. Subclasses declare many private helpers (initView,
 * showLoading, bindListener ...), so none of those names is declared here.
 */
public abstract class BaseFragment extends Fragment {

    private static final AtomicInteger LOADER_ID = new AtomicInteger(0x1000);

    /** Subscriptions made through bindLifecycle while the current view exists. */
    private CompositeSubscription mViewSubscriptions;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Each call returns a new id, unique within the process. Static, because static fields of the
     * subclasses call it.
     */
    public static int genLoaderId() {
        return LOADER_ID.incrementAndGet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewSubscriptions = new CompositeSubscription();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        restoreFields();
        afterCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.register(this);
    }

    @Override
    public void onPause() {
        EventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mViewSubscriptions != null) {
            mViewSubscriptions.unsubscribe();
            mViewSubscriptions = null;
        }
        super.onDestroyView();
        // The injected views go with the view; delayed callbacks check them for null.
        ButterKnife.reset(this);
    }

    /**
     * The work runs on the io scheduler and its results arrive on the main thread. When the
     * fragment's view goes, the subscription is dropped without further calls to the subscriber.
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        final Observable<T> scheduled = observable.subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                final CompositeSubscription subscriptions = mViewSubscriptions;
                if (subscriptions == null || subscriptions.isUnsubscribed()) {
                    subscriber.unsubscribe();
                    return;
                }
                subscriptions.add(subscriber);
                subscriber.add(Subscriptions.create(() -> subscriptions.remove(subscriber)));
                scheduled.unsafeSubscribe(subscriber);
            }
        });
    }

    public DataLayer getDataLayer() {
        return DataLayerManager.getDataLayer();
    }

    protected void showMessage(int stringRes) {
        if (getActivity() != null) {
            showMessage(getString(stringRes));
        }
    }

    protected void showMessage(String message) {
        if (getActivity() != null && message != null && message.length() > 0) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * nav().to(SomeActivity.class).go() starts that activity.
     */
    protected Navigator nav() {
        return new Navigator();
    }

    public class Navigator {
        private Class<? extends Activity> mTarget;

        public Navigator to(Class<? extends Activity> target) {
            mTarget = target;
            return this;
        }

        public void go() {
            if (mTarget != null && getActivity() != null) {
                startActivity(new Intent(getActivity(), mTarget));
            }
        }
    }

    /**
     * Fills every @Restore field of this class and its superclasses from the arguments, or, when
     * the key is not there, from the hosting activity's intent extras. Absent keys leave the field
     * as it is.
     */
    private void restoreFields() {
        Bundle args = getArguments();
        Bundle extras = null;
        if (getActivity() != null && getActivity().getIntent() != null) {
            extras = getActivity().getIntent().getExtras();
        }
        for (Class<?> cls = getClass(); cls != null && cls != BaseFragment.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = restore.value();
                Bundle source = null;
                if (args != null && args.containsKey(key)) {
                    source = args;
                } else if (extras != null && extras.containsKey(key)) {
                    source = extras;
                }
                if (source == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, source.get(key));
                } catch (Exception e) {
                    Ln.e(e, "restore %s", key);
                }
            }
        }
    }
}

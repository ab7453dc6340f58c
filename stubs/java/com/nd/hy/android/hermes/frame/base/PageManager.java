// Stand-in written for this project: replaces the hermes framework's list of open activities.
package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The activities alive now. BaseHermesApp adds and removes them through lifecycle callbacks. */
public enum PageManager {
    INSTANCE;

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public synchronized void add(Activity activity) {
        for (WeakReference<Activity> ref : mActivities) {
            if (ref.get() == activity) {
                return;
            }
        }
        mActivities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /** Finishes every live activity that is not an instance of the given class. */
    public void destroyExcept(Class<?> keep) {
        List<Activity> finishing = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Activity> ref : mActivities) {
                Activity a = ref.get();
                if (a != null && !keep.isInstance(a) && !a.isFinishing()) {
                    finishing.add(a);
                }
            }
        }
        for (Activity a : finishing) {
            a.finish();
        }
    }

    /** Forgets every activity; called when a new application starts. */
    public synchronized void clear() {
        mActivities.clear();
    }
}

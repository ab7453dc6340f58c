// Stand-in written for this project: replaces the commons library's named-event bus.
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers named events to the {@link ReceiveEvents} methods of registered objects, on the main
 * thread: synchronously when posted there, else through the main looper. A sticky event is also
 * delivered to each later {@link #register} until {@link #clearStickyEvents}.
 */
public final class EventBus {

    private static final Object NO_PAYLOAD = new Object();

    /** receiver methods per class, its own and its superclasses', by event name */
    private static final Map<Class<?>, Map<String, List<Method>>> METHOD_CACHE = new HashMap<>();
    private static final List<Object>        RECEIVERS = new ArrayList<>();
    private static final Map<String, Object> STICKY    = new LinkedHashMap<>();

    private EventBus() {}

    public static void register(Object receiver) {
        if (receiver == null) {
            return;
        }
        List<String> stickyNames = new ArrayList<>();
        synchronized (EventBus.class) {
            if (indexOf(receiver) >= 0) {
                return;
            }
            RECEIVERS.add(receiver);
            Map<String, List<Method>> methods = methodsOf(receiver.getClass());
            for (String name : STICKY.keySet()) {
                if (methods.containsKey(name)) {
                    stickyNames.add(name);
                }
            }
        }
        for (String name : stickyNames) {
            Object payload;
            synchronized (EventBus.class) {
                if (!STICKY.containsKey(name)) {
                    continue;
                }
                payload = STICKY.get(name);
            }
            dispatch(Collections.singletonList(receiver), name, payload);
        }
    }

    public static void unregister(Object receiver) {
        synchronized (EventBus.class) {
            int index = indexOf(receiver);
            if (index >= 0) {
                RECEIVERS.remove(index);
            }
        }
    }

    public static void postEvent(String name) {
        postEvent(name, NO_PAYLOAD);
    }

    public static void postEvent(String name, Object payload) {
        List<Object> targets;
        synchronized (EventBus.class) {
            targets = new ArrayList<>(RECEIVERS);
        }
        dispatch(targets, name, payload);
    }

    public static void postEventSticky(String name) {
        synchronized (EventBus.class) {
            STICKY.put(name, NO_PAYLOAD);
        }
        postEvent(name);
    }

    public static void clearStickyEvents(String name) {
        synchronized (EventBus.class) {
            STICKY.remove(name);
        }
    }

    private static void dispatch(final List<Object> targets, final String name, final Object payload) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            deliver(targets, name, payload);
        } else {
            new Handler(main).post(() -> deliver(targets, name, payload));
        }
    }

    private static void deliver(List<Object> targets, String name, Object payload) {
        for (Object receiver : targets) {
            List<Method> methods;
            synchronized (EventBus.class) {
                // skips receivers that were unregistered meanwhile
                if (indexOf(receiver) < 0) {
                    continue;
                }
                methods = methodsOf(receiver.getClass()).get(name);
            }
            if (methods == null) {
                continue;
            }
            for (Method method : methods) {
                invoke(receiver, method, name, payload);
            }
        }
    }

    private static void invoke(Object receiver, Method method, String name, Object payload) {
        Class<?>[] params = method.getParameterTypes();
        Object arg = payload == NO_PAYLOAD ? null : payload;
        try {
            if (params.length == 0) {
                method.invoke(receiver);
            } else if (arg == null && params[0].isPrimitive()) {
                Ln.w("event %s: no payload for %s", name, method);
            } else {
                method.invoke(receiver, arg);
            }
        } catch (IllegalArgumentException e) {
            Ln.w("event %s: payload %s does not fit %s", name, arg, method);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static int indexOf(Object receiver) {
        for (int i = 0; i < RECEIVERS.size(); i++) {
            if (RECEIVERS.get(i) == receiver) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, List<Method>> methodsOf(Class<?> type) {
        Map<String, List<Method>> methods = METHOD_CACHE.get(type);
        if (methods == null) {
            methods = new HashMap<>();
            List<String> seen = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                    if (ann == null || method.getParameterTypes().length > 1) {
                        continue;
                    }
                    // an annotated override is called once, through the subclass's method
                    String signature = method.getName() + Arrays.toString(method.getParameterTypes());
                    if (!Modifier.isPrivate(method.getModifiers())) {
                        if (seen.contains(signature)) {
                            continue;
                        }
                        seen.add(signature);
                    }
                    method.setAccessible(true);
                    List<Method> list = methods.get(ann.name());
                    if (list == null) {
                        list = new ArrayList<>();
                        methods.put(ann.name(), list);
                    }
                    list.add(method);
                }
            }
            METHOD_CACHE.put(type, methods);
        }
        return methods;
    }
}

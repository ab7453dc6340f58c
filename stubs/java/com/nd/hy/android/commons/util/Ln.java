// Stand-in written for this project: replaces the commons library's static logger.
package com.nd.hy.android.commons.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Static logger over android.util.Log, tagged with the calling class. A message with arguments is
 * formatted with String.format; a Throwable given as the last argument is logged with its trace.
 */
public final class Ln {

    private Ln() {}

    public static void v(Object msg, Object... args) {
        log(Log.VERBOSE, null, msg, args);
    }

    public static void d(Object msg, Object... args) {
        log(Log.DEBUG, null, msg, args);
    }

    public static void d(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void i(Object msg, Object... args) {
        log(Log.INFO, null, msg, args);
    }

    public static void w(Object msg, Object... args) {
        log(Log.WARN, null, msg, args);
    }

    public static void w(Throwable t) {
        log(Log.WARN, t, null);
    }

    public static void e(Object msg, Object... args) {
        log(Log.ERROR, null, msg, args);
    }

    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void e(Throwable t, Object msg, Object... args) {
        log(Log.ERROR, t, msg, args);
    }

    private static void log(int priority, Throwable t, Object msg, Object... args) {
        if (t == null && args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        String text;
        if (msg == null) {
            text = t != null ? String.valueOf(t.getMessage()) : "null";
        } else if (args == null || args.length == 0) {
            text = String.valueOf(msg);
        } else {
            try {
                text = String.format(String.valueOf(msg), args);
            } catch (IllegalFormatException e) {
                text = String.valueOf(msg);
            }
        }
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag(), text);
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            String cls = element.getClassName();
            if (!cls.equals(Ln.class.getName())) {
                String simple = cls.substring(cls.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "Ln";
    }
}

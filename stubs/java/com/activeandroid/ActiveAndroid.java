// Stand-in written for this project: replaces ActiveAndroid's entry class (database, transactions, table change listeners).
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One SQLite database per {@link #initialize(Context)}. Tables are created on first use (see
 * {@link TableInfo}). Every insert, update or delete tells the {@link TableListener}s of its table;
 * inside a transaction begun here the news waits until the outermost {@link #endTransaction()}.
 */
public final class ActiveAndroid {

    private static final String DB_NAME = "Application.db";
    private static final int DB_VERSION = 1;

    /** Told on the thread that changed the table. */
    public interface TableListener {
        void onTableChanged(String tableName);
    }

    private static volatile SQLiteDatabase sDatabase;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sCreatedTables =
            Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static final Map<String, List<TableListener>> sListeners = new ConcurrentHashMap<>();
    /** Tables changed inside this thread's open transaction, or null when none is open. */
    private static final ThreadLocal<Set<String>> sPending = new ThreadLocal<>();
    private static final ThreadLocal<int[]> sDepth = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    private ActiveAndroid() {
    }

    /** Opens the database of this context, closing and forgetting whatever an earlier call left. */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        sCreatedTables.clear();
        sListeners.clear();
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sDatabase = sHelper.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = sDatabase;
        if (db == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        }
        return db;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
        if (sDepth.get()[0]++ == 0) {
            sPending.set(new LinkedHashSet<String>());
        }
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        try {
            getDatabase().endTransaction();
        } finally {
            if (--sDepth.get()[0] <= 0) {
                sDepth.get()[0] = 0;
                Set<String> pending = sPending.get();
                sPending.remove();
                if (pending != null) {
                    for (String table : pending) {
                        fire(table);
                    }
                }
            }
        }
    }

    public static void addTableListener(Class<? extends Model> type, TableListener listener) {
        String table = type.getSimpleName();
        List<TableListener> list = sListeners.get(table);
        if (list == null) {
            synchronized (sListeners) {
                list = sListeners.get(table);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    sListeners.put(table, list);
                }
            }
        }
        list.add(listener);
    }

    public static void removeTableListener(Class<? extends Model> type, TableListener listener) {
        List<TableListener> list = sListeners.get(type.getSimpleName());
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Called after a write to the table: tells its listeners now, or at the end of the transaction. */
    static void notifyTableChanged(String table) {
        Set<String> pending = sPending.get();
        if (pending != null) {
            pending.add(table);
        } else {
            fire(table);
        }
    }

    private static void fire(String table) {
        List<TableListener> list = sListeners.get(table);
        if (list != null) {
            for (TableListener listener : list) {
                listener.onTableChanged(table);
            }
        }
    }

    /** Creates the table in the current database the first time it is used. */
    static SQLiteDatabase openTable(String table, String createSql) {
        SQLiteDatabase db = getDatabase();
        // No lock around the statement: a thread inside a transaction holds the connection, and
        // "IF NOT EXISTS" makes a second run harmless.
        if (!sCreatedTables.contains(table)) {
            db.execSQL(createSql);
            sCreatedTables.add(table);
        }
        return db;
    }
}

/*
 * Replaces locally cached ActiveAndroid rows of one model class, scoped by a where clause and
 * arguments fixed at construction. Each update method runs in a transaction, so its deletes and
 * saves commit together. If anything throws, the transaction ends without being marked successful
 * and none of the changes are kept. A null or blank clause makes every method act on all rows of
 * the table.
 */
package com.nd.hy.android.commune.data.base;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 本地缓存写入：以 where 条件选出一组行，用服务端返回的数据替换它们
 */
public class BaseModelDao<T extends Model> {

    private final Class<T> mClass;
    private final String   mWhereClause;
    private final String[] mWhereArgs;

    public BaseModelDao(Class<T> clazz, String whereClause, String[] whereArgs) {
        mClass = clazz;
        mWhereClause = whereClause;
        mWhereArgs = whereArgs;
    }

    /**
     * 删除条件选中的全部行，再保存 list（list 为 null 或空时只删除）
     */
    public void updateList(List<T> list) {
        ActiveAndroid.beginTransaction();
        try {
            From delete = new Delete().from(mClass);
            if (hasWhere()) {
                // The String[] is cast to Object[] so it is passed as the varargs array itself,
                // not as one argument.
                delete = delete.where(mWhereClause, (Object[]) mWhereArgs);
            }
            delete.execute();
            saveAll(list);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 替换从 start 开始的一页：条件选中的行按 Id 排序，第 start 行及其后的行被删除，再保存 list，
     * 前面的页保持不变，顺序不变
     */
    public void updateList(List<T> list, int limit, int start) {
        ActiveAndroid.beginTransaction();
        try {
            // Ascending Id keeps rows in insertion order. With start 20 and 35 matching rows, rows
            // 20 to 34 are deleted and rows 0 to 19, the earlier pages, stay. A negative start
            // counts as 0 and clears every matching row.
            List<T> rows = select().orderBy("Id ASC").execute();
            for (int i = Math.max(start, 0); i < rows.size(); i++) {
                rows.get(i).delete();
            }
            saveAll(list);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 用 item 替换条件选中的行
     */
    public void update(T item) {
        ActiveAndroid.beginTransaction();
        try {
            List<T> rows = select().execute();
            for (T row : rows) {
                row.delete();
            }
            // A null item only deletes the matched rows.
            if (item != null) {
                item.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private From select() {
        From from = new Select().from(mClass);
        if (hasWhere()) {
            from = from.where(mWhereClause, (Object[]) mWhereArgs);
        }
        return from;
    }

    private boolean hasWhere() {
        return mWhereClause != null && mWhereClause.trim().length() > 0;
    }

    private void saveAll(List<T> list) {
        if (list == null) {
            return;
        }
        for (T item : list) {
            if (item != null) {
                item.save();
            }
        }
    }
}

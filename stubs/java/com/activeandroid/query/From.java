// Stand-in written for this project: replaces ActiveAndroid's From (the query a Select or Delete runs).
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The query of one table. Several where calls are AND-ed; their arguments are bound as parameters.
 * Rows come ordered by Id ascending unless orderBy says otherwise.
 */
public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;
    private Integer mLimit;
    private Integer mOffset;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        if (clause != null && !clause.trim().isEmpty()) {
            mWhere.append(mWhere.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        }
        if (args != null) {
            mArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = offset;
        return this;
    }

    /** The rows found (never null); for a Delete, removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        TableInfo table = TableInfo.of(mType);
        if (mDelete) {
            TableInfo.executeUpdateDelete("DELETE FROM " + table.getSqlName() + mWhere, mArgs.toArray());
            table.notifyChanged();
            return new ArrayList<>();
        }
        String sql = "SELECT * FROM " + table.getSqlName() + mWhere + " ORDER BY "
                + (mOrderBy == null || mOrderBy.trim().isEmpty() ? "Id ASC" : mOrderBy);
        if (mLimit != null || mOffset != null) {
            sql += " LIMIT " + (mLimit == null ? -1 : mLimit);
            if (mOffset != null) {
                sql += " OFFSET " + mOffset;
            }
        }
        return table.readAll(TableInfo.query(sql, mArgs.toArray()));
    }

    /** The first row found, or null. */
    public <T extends Model> T executeSingle() {
        Integer limit = mLimit;
        mLimit = 1;
        try {
            List<T> list = execute();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            mLimit = limit;
        }
    }

    public int count() {
        TableInfo table = TableInfo.of(mType);
        Cursor cursor = TableInfo.query("SELECT COUNT(*) FROM " + table.getSqlName() + mWhere,
                mArgs.toArray());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

// Stand-in written for this project: replaces the hermes framework's where-clause builder.
package com.nd.hy.android.hermes.frame.loader.util;

import java.util.ArrayList;
import java.util.List;

/** Equality conditions joined by AND: {@code "a = ? AND b = ?"} with the values as parameters. */
public class ProviderCriteria {

    private final StringBuilder mClause = new StringBuilder();
    private final List<String> mParams = new ArrayList<>();

    public ProviderCriteria() {
    }

    public ProviderCriteria(String field, Object value) {
        addEq(field, value);
    }

    /** A null value gives "field IS NULL" and no parameter. */
    public ProviderCriteria addEq(String field, Object value) {
        if (mClause.length() > 0) {
            mClause.append(" AND ");
        }
        if (value == null) {
            mClause.append(field).append(" IS NULL");
        } else {
            mClause.append(field).append(" = ?");
            // Booleans are stored as 1/0.
            mParams.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String getWhereClause() {
        return mClause.toString();
    }

    public String[] getWhereParams() {
        return mParams.toArray(new String[mParams.size()]);
    }
}

// Stand-in written for this project: replaces ActiveAndroid's Model (one table per subclass, see TableInfo).
package com.activeandroid;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * A row of the table named by the subclass's simple name. The row id is kept out of JSON, so a
 * subclass may map a field of its own to the JSON key "id". Subclasses need a no-arg constructor:
 * rows read back are new instances filled from the columns.
 */
public abstract class Model implements Serializable {

    /** The row id; null until saved. A private field without accessors Jackson can see. */
    private Long mRowId;

    public Model() {
    }

    @JsonIgnore
    public final Long getId() {
        return mRowId;
    }

    /** Inserts the row, or updates it when it has an id; returns the id. */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        long id = table.save(this, mRowId);
        mRowId = id < 0 ? null : id;
        table.notifyChanged();
        return mRowId;
    }

    public final void delete() {
        TableInfo table = TableInfo.of(getClass());
        if (mRowId != null) {
            TableInfo.executeUpdateDelete("DELETE FROM " + table.getSqlName() + " WHERE Id = ?",
                    new Object[]{mRowId});
            mRowId = null;
        }
        table.notifyChanged();
    }

    void setRowId(Long id) {
        mRowId = id;
    }
}

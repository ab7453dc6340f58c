// Stand-in written for this project: replaces ActiveAndroid's Delete query builder.
package com.activeandroid.query;

import com.activeandroid.Model;

/** {@code new Delete().from(Type.class).where("a = ?", a).execute()}; tells the table's listeners. */
public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}

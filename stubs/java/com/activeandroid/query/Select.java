// Stand-in written for this project: replaces ActiveAndroid's Select query builder.
package com.activeandroid.query;

import com.activeandroid.Model;

/** {@code new Select().from(Type.class).where("a = ?", a).execute()}. */
public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}

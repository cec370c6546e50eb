/*
 * Stand-in for LitePal 2.0.x's LitePal entry class (org.litepal, not served by any registry): a
 * small ORM over android.database.sqlite (see org.litepal.crud.SQLiteStore). Conditions are a
 * clause with ? placeholders followed by its arguments, e.g. where("eventTime < ?", "1000").
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.SQLiteStore;

public class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
        SQLiteStore.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes the matching rows (all rows without conditions) and returns how many went. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return SQLiteStore.delete(modelClass, conditions);
    }
}

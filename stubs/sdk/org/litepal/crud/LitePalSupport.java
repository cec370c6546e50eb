/*
 * Stand-in for LitePal 2.0.x's LitePalSupport (org.litepal, not served by any registry): the base
 * of a model class whose non-static, non-transient fields are the columns of its table. save()
 * inserts the row, or updates it when the object was saved or found before. The row id is kept in
 * a transient field, so Gson leaves it out of the model's JSON.
 */
package org.litepal.crud;

import android.util.Log;

public class LitePalSupport {

    /** Row id of this object, 0 while it is not stored. */
    transient long baseObjId;

    /** Returns false (and logs) when the row could not be written, as LitePal does. */
    public boolean save() {
        try {
            SQLiteStore.save(this);
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }
}

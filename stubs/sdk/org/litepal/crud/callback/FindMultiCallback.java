/*
 * Stand-in for LitePal 2.0.x's FindMultiCallback (org.litepal, not served by any registry): the
 * callback of an async multi-row find, called on the main thread with the rows found.
 */
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {

    <T> void onFinish(List<T> t);
}

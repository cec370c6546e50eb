/*
 * Stand-in for LitePal 2.0.x's FluentQuery (org.litepal, not served by any registry): a query
 * built by LitePal.where(...), run with find (on the calling thread) or findAsync (on a worker
 * thread, result on the main thread).
 */
package org.litepal;

import org.litepal.crud.SQLiteStore;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class FluentQuery {
    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return SQLiteStore.find(modelClass, mConditions);
    }

    public <T> FindMultiExecutor findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor(new Callable<List<?>>() {
            @Override
            public List<?> call() {
                return find(modelClass);
            }
        });
    }
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * ListModelLoader that answers from the adapter's model cache, keyed by one column.
 */
public class SingleKeyCacheableListModelLoader<TModel> extends ListModelLoader<TModel> {

    public SingleKeyCacheableListModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    TModel loadRow(FlowCursor cursor) {
        return loadCached(cursor);
    }
}

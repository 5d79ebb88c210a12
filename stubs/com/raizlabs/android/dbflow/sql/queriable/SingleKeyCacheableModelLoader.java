// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * SingleModelLoader that answers from the adapter's model cache, keyed by one column.
 */
public class SingleKeyCacheableModelLoader<TModel> extends SingleModelLoader<TModel> {

    public SingleKeyCacheableModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    public TModel convertToData(FlowCursor cursor, TModel data) {
        return cursor.moveToFirst() ? loadCached(cursor) : null;
    }
}

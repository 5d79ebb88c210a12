// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Loads the first row, or gives null when there is none.
 */
public class SingleModelLoader<TModel> extends ModelLoader<TModel, TModel> {

    public SingleModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    public TModel convertToData(FlowCursor cursor, TModel data) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        if (data == null) {
            data = getModelAdapter().newInstance();
        }
        getModelAdapter().loadFromCursor(cursor, data);
        return data;
    }
}

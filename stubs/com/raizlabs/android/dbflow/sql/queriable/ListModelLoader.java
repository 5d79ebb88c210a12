// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.queriable.ListModelLoader.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every row, in the cursor's order.
 */
public class ListModelLoader<TModel> extends ModelLoader<TModel, List<TModel>> {

    public ListModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    @Override
    public List<TModel> convertToData(FlowCursor cursor, List<TModel> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // A list passed in is not cleared here, unlike DBFlow's.
        while (cursor.moveToNext()) {
            data.add(loadRow(cursor));
        }
        return data;
    }

    TModel loadRow(FlowCursor cursor) {
        TModel model = getModelAdapter().newInstance();
        getModelAdapter().loadFromCursor(cursor, model);
        return model;
    }
}

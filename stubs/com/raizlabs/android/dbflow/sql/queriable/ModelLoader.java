// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.queriable.ModelLoader (only what KAA uses).
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Runs a query and turns its cursor into models of one table.
 */
public abstract class ModelLoader<TModel, TReturn> {

    private final Class<TModel> modelClass;

    public ModelLoader(Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    public TReturn load(DatabaseWrapper databaseWrapper, String query) {
        return load(databaseWrapper, query, null);
    }

    /**
     * @param data the model to load into, or null for new ones.
     */
    public TReturn load(DatabaseWrapper databaseWrapper, String query, TReturn data) {
        FlowCursor cursor = databaseWrapper.rawQuery(query, null);
        try {
            return convertToData(cursor, data);
        } finally {
            cursor.close();
        }
    }

    public abstract TReturn convertToData(FlowCursor cursor, TReturn data);

    public ModelAdapter<TModel> getModelAdapter() {
        return FlowManager.getModelAdapter(modelClass);
    }

    /**
     * @return the row's model from the adapter's cache (its relationships reloaded), or a new one
     * loaded from the row and put into the cache.
     */
    TModel loadCached(FlowCursor cursor) {
        ModelAdapter<TModel> modelAdapter = getModelAdapter();
        Object cachingId = modelAdapter.getCachingColumnValueFromCursor(cursor);
        TModel model = modelAdapter.getModelCache().get(cachingId);
        if (model == null) {
            model = modelAdapter.newInstance();
            modelAdapter.loadFromCursor(cursor, model);
            modelAdapter.getModelCache().addModel(cachingId, model);
        } else {
            modelAdapter.reloadRelationships(model, cursor);
        }
        return model;
    }
}

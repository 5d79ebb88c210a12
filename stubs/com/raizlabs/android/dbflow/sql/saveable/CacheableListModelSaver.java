// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

/**
 * ListModelSaver that keeps the adapter's model cache in step: written models go in, deleted
 * ones come out.
 */
public class CacheableListModelSaver<TModel> extends ListModelSaver<TModel> {

    public CacheableListModelSaver(ModelSaver<TModel> modelSaver) {
        super(modelSaver);
    }

    /**
     * This and deleteAll below update the cache for every model given, whatever its write
     * returned. DBFlow's class does so only for the models whose own write succeeded.
     */
    private void cache(Collection<TModel> models) {
        ModelAdapter<TModel> modelAdapter = getModelSaver().getModelAdapter();
        for (TModel model : models) {
            modelAdapter.getModelCache().addModel(modelAdapter.getCachingId(model), model);
        }
    }

    @Override
    public synchronized void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        super.saveAll(models, wrapper);
        cache(models);
    }

    @Override
    public synchronized void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        super.insertAll(models, wrapper);
        cache(models);
    }

    @Override
    public synchronized void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        super.updateAll(models, wrapper);
        cache(models);
    }

    @Override
    public synchronized void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        super.deleteAll(models, wrapper);
        ModelAdapter<TModel> modelAdapter = getModelSaver().getModelAdapter();
        for (TModel model : models) {
            modelAdapter.getModelCache().removeModel(modelAdapter.getCachingId(model));
        }
    }
}

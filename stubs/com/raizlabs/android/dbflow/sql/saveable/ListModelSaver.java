// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.saveable.ListModelSaver (only what KAA uses).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

/**
 * Writes each model of a collection through the table's ModelSaver.
 */
public class ListModelSaver<TModel> {

    private final ModelSaver<TModel> modelSaver;

    public ListModelSaver(ModelSaver<TModel> modelSaver) {
        this.modelSaver = modelSaver;
    }

    public ModelSaver<TModel> getModelSaver() {
        return modelSaver;
    }

    public synchronized void saveAll(Collection<TModel> models) {
        saveAll(models, modelSaver.getWritableDatabase());
    }

    /**
     * Here each model goes through ModelSaver.save on its own, whereas DBFlow's ListModelSaver
     * compiles the insert and update statements once and reuses them for the whole collection.
     */
    public synchronized void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.save(model, wrapper);
        }
    }

    public synchronized void insertAll(Collection<TModel> models) {
        insertAll(models, modelSaver.getWritableDatabase());
    }

    public synchronized void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.insert(model, wrapper);
        }
    }

    public synchronized void updateAll(Collection<TModel> models) {
        updateAll(models, modelSaver.getWritableDatabase());
    }

    public synchronized void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.update(model, wrapper);
        }
    }

    public synchronized void deleteAll(Collection<TModel> models) {
        deleteAll(models, modelSaver.getWritableDatabase());
    }

    public synchronized void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : models) {
            modelSaver.delete(model, wrapper);
        }
    }
}

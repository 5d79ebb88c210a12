// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.saveable.ModelSaver (only what KAA uses).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Writes one model through its adapter's statements: save updates the row when the model exists
 * and inserts it otherwise; foreign-key models are saved first.
 */
public class ModelSaver<TModel> {

    private static final int INSERT_FAILED = -1;

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    public DatabaseWrapper getWritableDatabase() {
        return FlowManager.getWritableDatabaseForTable(modelAdapter.getModelClass());
    }

    public synchronized boolean save(TModel model) {
        return save(model, getWritableDatabase());
    }

    /**
     * No write in this stub sends a model-change notification, whereas DBFlow's ModelSaver
     * notifies after each successful write.
     */
    public synchronized boolean save(TModel model, DatabaseWrapper wrapper) {
        boolean exists = modelAdapter.exists(model, wrapper);
        if (exists) {
            exists = update(model, wrapper);
        }
        if (!exists) {
            exists = insert(model, wrapper) > INSERT_FAILED;
        }
        return exists;
    }

    public synchronized boolean update(TModel model) {
        return update(model, getWritableDatabase());
    }

    public synchronized boolean update(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.saveForeignKeys(model, wrapper);
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public synchronized long insert(TModel model) {
        return insert(model, getWritableDatabase());
    }

    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        return insert(model, wrapper, false);
    }

    /**
     * @param withId whether the statement carries the auto-increment id (the compiled statement)
     *               or leaves it to the database (the insert statement).
     */
    protected long insert(TModel model, DatabaseWrapper wrapper, boolean withId) {
        DatabaseStatement statement = wrapper.compileStatement(withId
                ? modelAdapter.getCompiledStatementQuery() : modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.saveForeignKeys(model, wrapper);
            if (withId) {
                modelAdapter.bindToStatement(statement, model);
            } else {
                modelAdapter.bindToInsertStatement(statement, model);
            }
            long id = statement.executeInsert();
            if (id > INSERT_FAILED) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public synchronized boolean delete(TModel model) {
        return delete(model, getWritableDatabase());
    }

    public synchronized boolean delete(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean success = statement.executeUpdateDelete() != 0;
            modelAdapter.updateAutoIncrement(model, 0);
            return success;
        } finally {
            statement.close();
        }
    }
}

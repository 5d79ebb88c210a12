// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.structure.RetrievalAdapter (only what KAA uses).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Reads a table's models: from a cursor row, by primary key, and through its query loaders.
 */
public abstract class RetrievalAdapter<TModel> {

    private SingleModelLoader<TModel> singleModelLoader;

    private ListModelLoader<TModel> listModelLoader;

    /**
     * The database definition is ignored here: DBFlow takes the single and list loaders set in
     * that database's table config, while this stub leaves both fields null until
     * getSingleModelLoader or getListModelLoader creates them.
     */
    public RetrievalAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<TModel> getModelClass();

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    /**
     * Refills the model from its row, found by its primary key.
     */
    public void load(TModel model, DatabaseWrapper wrapper) {
        new SingleModelLoader<>(getModelClass()).load(wrapper,
                SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).getQuery(), model);
    }

    public SingleModelLoader<TModel> getSingleModelLoader() {
        if (singleModelLoader == null) {
            singleModelLoader = createSingleModelLoader();
        }
        return singleModelLoader;
    }

    public ListModelLoader<TModel> getListModelLoader() {
        if (listModelLoader == null) {
            listModelLoader = createListModelLoader();
        }
        return listModelLoader;
    }

    protected SingleModelLoader<TModel> createSingleModelLoader() {
        return new SingleModelLoader<>(getModelClass());
    }

    protected ListModelLoader<TModel> createListModelLoader() {
        return new ListModelLoader<>(getModelClass());
    }
}

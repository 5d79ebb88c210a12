// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.BaseModelQueriable (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Runs its SQL on the table's database (or the one given): loads models through the table
 * adapter's loaders, counts the rows, or executes it.
 */
public abstract class BaseModelQueriable<TModel> implements ModelQueriable<TModel> {

    static final String COUNT = "SELECT COUNT(*) ";

    private final Class<TModel> table;

    BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    public abstract String getQuery();

    private DatabaseWrapper getDatabase() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    @Override
    public TModel querySingle() {
        return querySingle(getDatabase());
    }

    public TModel querySingle(DatabaseWrapper wrapper) {
        return FlowManager.getModelAdapter(table).getSingleModelLoader().load(wrapper, getQuery() + " LIMIT 1");
    }

    @Override
    public List<TModel> queryList() {
        return FlowManager.getModelAdapter(table).getListModelLoader().load(getDatabase(), getQuery());
    }

    @Override
    public long count() {
        return count(getDatabase());
    }

    public long count(DatabaseWrapper wrapper) {
        String query = getQuery();
        DatabaseStatement statement = wrapper.compileStatement(
                query.startsWith(COUNT) ? query : COUNT + "FROM (" + query + ")");
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    @Override
    public boolean hasData() {
        return hasData(getDatabase());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        execute(getDatabase());
    }

    public void execute(DatabaseWrapper wrapper) {
        wrapper.execSQL(getQuery());
    }
}

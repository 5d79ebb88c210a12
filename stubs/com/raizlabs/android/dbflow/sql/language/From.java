// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.From (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * "SELECT … FROM table" or "DELETE FROM table", to run as it is or to narrow with where/orderBy.
 */
public class From<TModel> extends BaseModelQueriable<TModel> {

    private final String statement;

    From(String statement, Class<TModel> table) {
        super(table);
        this.statement = statement;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        Where<TModel> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return new Where<>(this).orderBy(property, ascending);
    }

    @Override
    public String getQuery() {
        return statement + "FROM " + FlowManager.getTableName(getTable());
    }
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.Select (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

/**
 * The SELECT part of a query, waiting for its table.
 */
public class Select {

    private final String statement;

    Select(String statement) {
        this.statement = statement;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(statement, table);
    }
}

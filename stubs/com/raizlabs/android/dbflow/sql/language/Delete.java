// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.Delete (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

/**
 * DELETE queries.
 */
public class Delete {

    /**
     * Deletes every row of the table.
     */
    public static <TModel> void table(Class<TModel> table) {
        new Delete().from(table).execute();
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>("DELETE ", table);
    }
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.SQLite (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts the queries: SQLite.select().from(X.class).where(…).and(…).orderBy(…).querySingle() etc.
 */
public class SQLite {

    public static Select select() {
        return new Select("SELECT * ");
    }

    public static Select selectCountOf() {
        return new Select(BaseModelQueriable.COUNT);
    }

    public static <TModel> From<TModel> delete(Class<TModel> table) {
        return new Delete().from(table);
    }
}

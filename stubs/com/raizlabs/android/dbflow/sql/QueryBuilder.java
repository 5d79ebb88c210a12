// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.QueryBuilder (only what KAA uses).
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * @return the name in backticks, unless it already is.
     */
    public static String quoteIfNeeded(String name) {
        // A null name throws here; DBFlow's quoteIfNeeded returns null.
        if (name.startsWith("`") && name.endsWith("`") && name.length() > 1) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.SQLOperator (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

/**
 * A condition of a WHERE clause.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder queryBuilder);
}

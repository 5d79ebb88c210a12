// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.property.Property (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A column of a table holding values of type T, and the conditions on it.
 */
public class Property<T> implements IProperty {

    private final Class<?> table;

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return columnName;
    }

    /**
     * @return the value as the column stores it.
     */
    protected Object getDBValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(columnName, "=", getDBValue(value));
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(columnName, "!=", getDBValue(value));
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(columnName, ">", getDBValue(value));
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(columnName, "<=", getDBValue(value));
    }

    public Operator<T> in(Collection<T> values) {
        List<Object> dbValues = new ArrayList<>();
        for (T value : values) {
            dbValues.add(getDBValue(value));
        }
        return new Operator<>(columnName, " IN", dbValues);
    }
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.Operator (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;

/**
 * A comparison of one column with a value (or, for IN, a list of values), written into the query
 * as SQL literals: numbers as they are, enums by name, values of a class with a global type
 * converter (Date, Boolean) as their converted value, everything else as an escaped string.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;

    private final String operation;

    private final Object value;

    public Operator(String columnName, String operation, Object value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder queryBuilder) {
        queryBuilder.append(columnName).append(operation);
        if (value instanceof Collection) {
            queryBuilder.append('(');
            String separator = "";
            for (Object item : (Collection<?>) value) {
                queryBuilder.append(separator).append(convertValueToString(item));
                separator = ",";
            }
            queryBuilder.append(')');
        } else {
            queryBuilder.append(convertValueToString(value));
        }
    }

    @SuppressWarnings("unchecked")
    private static String convertValueToString(Object value) {
        if (value == null) {
            return "NULL";
        } else if (value instanceof Number) {
            return value.toString();
        } else if (value instanceof Enum) {
            return DatabaseUtils.sqlEscapeString(((Enum<?>) value).name());
        }
        TypeConverter typeConverter = FlowManager.getTypeConverterForClass(value.getClass());
        if (typeConverter != null) {
            return convertValueToString(typeConverter.getDBValue(value));
        }
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.property.WrapperProperty.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column whose model values (V, e.g. an enum) are stored as T (e.g. its name).
 */
public class WrapperProperty<T, V> extends Property<V> {

    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}

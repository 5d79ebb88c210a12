// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * A column whose model values (V) are stored through a type converter as T; conditions on it
 * compare with the converted value.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /**
     * Finds the converter in the table's adapter when a condition needs it.
     */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;

    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object getDBValue(V value) {
        return convertToDB ? getter.getTypeConverter(getTable()).getDBValue(value) : value;
    }
}

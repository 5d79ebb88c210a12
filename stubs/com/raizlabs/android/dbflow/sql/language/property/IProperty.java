// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.language.property.IProperty (only what KAA uses).
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a table.
 */
public interface IProperty {

    /**
     * @return the quoted column name.
     */
    String getQuery();
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.structure.database.DatabaseStatement (only what KAA uses).
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled statement; the generated adapters bind a model's columns to it by index (from 1).
 */
public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindNull(int index);

    void bindStringOrNull(int index, String value);

    void bindNumber(int index, Number value);

    void bindNumberOrNull(int index, Number value);

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    void close();
}

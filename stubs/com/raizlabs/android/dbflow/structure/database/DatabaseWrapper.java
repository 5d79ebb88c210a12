// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.structure.database.DatabaseWrapper (only what KAA uses).
package com.raizlabs.android.dbflow.structure.database;

/**
 * The open database that statements, queries and transactions run on.
 */
public interface DatabaseWrapper {

    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}

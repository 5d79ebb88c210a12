/*
 * Declares the DBFlow database and gives two ways to wipe it. The migration drops and recreates
 * every table except the authentication table. clearData does the same to every table, with no
 * exception, inside one transaction. Both paths end in the three-argument dropAll, which walks the
 * model classes registered with this database.
 */
package com.selvovia.kaa.data;

import com.selvovia.kaa.BuildConfig;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

@Database(version = KAADatabase.VERSION)
public class KAADatabase {

    public static final String NAME = BuildConfig.dbName;

    public static final int VERSION = 20;

    public static class DropAllMigration extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            dropAllExceptAuth(database);
        }
    }

    public static void clearData() {
        // The method reference binds to the one-argument dropAll, so authentication data is wiped
        // along with everything else.
        FlowManager.getDatabase(KAADatabase.class).executeTransaction(KAADatabase::dropAll);
    }

    private static void dropAllExceptAuth(DatabaseWrapper database) {
        dropAll(database, true);
    }

    private static void dropAll(DatabaseWrapper database) {
        dropAll(database, false);
    }

    // Drops and recreates every table, optionally keeping the authentication table intact
    private static void dropAll(DatabaseWrapper database, boolean withoutAuth) {
        for (Class<?> table : FlowManager.getDatabase(KAADatabase.class).getModelClasses()) {
            ModelAdapter modelAdapter = FlowManager.getModelAdapter(table);
            // The comparison includes the backticks, so it only matches a table name given in that
            // quoted form.
            if (withoutAuth && modelAdapter.getTableName().equals("`AuthenticationData`")) {
                continue;
            }
            database.execSQL("DROP TABLE IF EXISTS " + modelAdapter.getTableName());
            database.execSQL(modelAdapter.getCreationQuery());
        }
    }
}

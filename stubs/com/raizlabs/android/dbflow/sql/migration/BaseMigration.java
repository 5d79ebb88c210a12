// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.migration.BaseMigration.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Unlike DBFlow's BaseMigration, this has no empty onPreMigrate or onPostMigrate hooks.
 */
public abstract class BaseMigration implements Migration {

    @Override
    public abstract void migrate(DatabaseWrapper database);
}

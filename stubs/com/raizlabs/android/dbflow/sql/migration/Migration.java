// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.migration.Migration (only what KAA uses).
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A change run inside the upgrade to the version it is registered for.
 */
public interface Migration {

    void migrate(DatabaseWrapper database);
}

/*
 * Tests KAADatabase's whole-database behaviour: clearData, and the upgrade from an older schema.
 * The first test fills two tables plus a cache entry, clears them, and stores again to show the
 * emptied tables still work. The second builds a version-19 file by hand with raw SQLite before
 * DBFlow first opens it, so the first manager query runs the upgrade.
 */
package com.selvovia.kaa.data;

import android.database.sqlite.SQLiteDatabase;

import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.badges.BadgesManager;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.cache.CacheData_Table;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KAADatabaseTest {

    @Test
    public void clearDataEmptiesEveryTableAndKeepsThemUsable() {
        new AuthenticationData("Basic a2FhOmthYQ==").save();
        BadgesManager badges = new BadgesManager();
        badges.store(Arrays.asList(badge(1, "Walker")));
        // Storing badges through the manager writes a cache entry under "badges"; its removal is
        // checked after clearing.
        assertTrue(hasCache("badges"));

        KAADatabase.clearData();

        assertNull(UserManager.getAuthData());
        assertTrue(badges.getAll().isEmpty());
        assertFalse(hasCache("badges"));

        // Storing again after clearing shows the tables were emptied, not dropped.
        badges.store(Arrays.asList(badge(2, "Climber")));
        assertEquals("Climber", badges.getFirst().getName());
    }

    @Test
    public void upgradeFromVersion19DropsTheDataButKeepsTheAuthentication() {
        // Uses the file name DBFlow will open, so the hand-made database is the one the upgrade
        // sees.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(
                FlowManager.getDatabase(KAADatabase.class).getDatabaseFileName());
        // openOrCreateDatabase does not create parent folders, so the databases directory is made
        // first.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the columns the checks need are created; the authentication row gets id 1 from
        // AUTOINCREMENT on an empty table.
        old.execSQL("CREATE TABLE `AuthenticationData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `authBasicHeader` TEXT)");
        old.execSQL("INSERT INTO `AuthenticationData`(`authBasicHeader`) VALUES ('Basic b2xkOnVzZXI=')");
        old.execSQL("CREATE TABLE `Badge`(`id` INTEGER PRIMARY KEY, `title` TEXT)");
        old.execSQL("INSERT INTO `Badge` VALUES (7, 'Old badge')");
        old.execSQL("CREATE TABLE `CacheData`(`key` TEXT PRIMARY KEY, `time` INTEGER)");
        old.execSQL("INSERT INTO `CacheData` VALUES ('badges', " + System.currentTimeMillis() + ")");
        // A stored version lower than the database's current one is what makes the open run the
        // upgrade.
        old.setVersion(19);
        old.close();

        // This first read opens the file and triggers the upgrade.
        AuthenticationData authenticationData = UserManager.getAuthData();
        assertEquals(1, authenticationData.getId());
        assertEquals("Basic b2xkOnVzZXI=", authenticationData.getAuthBasicHeader());
        assertTrue(new BadgesManager().getAll().isEmpty());
        // The cache row is dropped with the data even though it carried a fresh timestamp.
        assertFalse(hasCache("badges"));

        new BadgesManager().store(Arrays.asList(badge(8, "New badge")));
        List<Badge> badges = new BadgesManager().getAll();
        // Only the new badge is present: the old row 7 did not survive.
        assertEquals(1, badges.size());
        assertEquals("New badge", badges.get(0).getName());
    }

    /**
     * A query that finds no row returns null, so non-null means an entry exists.
     */
    private static boolean hasCache(String key) {
        return DataManager.query(SQLite.select().from(CacheData.class).where(CacheData_Table.key.eq(key))) != null;
    }

    private static Badge badge(long id, String name) {
        Badge badge = new Badge();
        badge.setId(id);
        badge.setName(name);
        return badge;
    }
}

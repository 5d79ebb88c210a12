/*
 * Logs in, opens settings and taps log out, then checks that the app lands on the login screen
 * with the auth data, current user and current promotion all cleared.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.startup.LoginActivity;

import org.junit.Test;

public class LogoutTest extends JobTestBase {

    @Test
    public void logOutFromSettingsClearsTheSessionAndReturnsToLogin() {
        Activity settings = tap(logIn("alex@example.com"), R.id.view_settings_item);
        assertTrue(settings instanceof SettingsActivity);

        assertTrue(tap(settings, R.id.btn_logout) instanceof LoginActivity);
        // All three must be null, so a logout that leaves any part of the session behind fails.
        assertNull(UserManager.getAuthData());
        assertNull(UserManager.getCurrent());
        assertNull(PromotionManager.getCurrent());
    }
}

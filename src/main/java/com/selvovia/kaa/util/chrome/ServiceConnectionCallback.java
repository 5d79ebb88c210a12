/*
 * Contract for code that is told when the Custom Tabs service connects or disconnects.
 */
package com.selvovia.kaa.util.chrome;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
	void onServiceConnected(CustomTabsClient client);

	void onServiceDisconnected();
}

package com.selvovia.kaa.util.chrome;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens links in a custom tab when a browser offers them, and keeps the activity bound to that browser's service.
 */
public class CustomTabActivityHelper implements ServiceConnectionCallback {

	private CustomTabsClient client;
	private ServiceConnection connection;

	/**
	 * What to do with the link when no browser offers custom tabs.
	 */
	public interface CustomTabFallback {
		void openUri(Activity activity, Uri uri);
	}

	public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
		String packageName = CustomTabsClient.getPackageName(activity, null);
		if (packageName == null) {
			fallback.openUri(activity, uri);
			return;
		}
		customTabsIntent.intent.setPackage(packageName);
		customTabsIntent.launchUrl(activity, uri);
	}

	public void bindCustomTabsService(Activity activity) {
		if (client != null) return;

		String packageName = CustomTabsClient.getPackageName(activity, null);
		if (packageName == null) return;

		connection = new ServiceConnection(this);
		CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
	}

	public void unbindCustomTabsService(Activity activity) {
		if (connection == null) return;

		activity.unbindService(connection);
		client = null;
		connection = null;
	}

	@Override
	public void onServiceConnected(CustomTabsClient client) {
		this.client = client;
	}

	@Override
	public void onServiceDisconnected() {
		client = null;
	}
}

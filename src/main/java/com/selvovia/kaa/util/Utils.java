/*
 * Collects static helpers used across the app: building and parsing URLs against the app's host,
 * showing and hiding the keyboard and snackbars, API-level and screen-density checks, small array
 * and collection conversions, and values kept in two SharedPreferences files. fullPath sorts
 * relative paths by prefix and hands them to buildThemedImageUrl or the API upload path. The
 * map-history methods share one comma-separated string under the "maps" key, which each call reads
 * and rewrites whole through listFromString and stringFromList. The level-color and goal helpers
 * each keep a single entry, so every write replaces the one before it.
 */
package com.selvovia.kaa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class Utils {

	/**
	 * Read from the current promotion on the first themed-image lookup and reused by every later
	 * one while the class stays loaded.
	 */
	private static String theme;
	private static final String TAG = "Utils";
	private static final String IMAGE_PATH_PREFIX = "/images/";
	private static final String UPLOADS_PREFIX = "/simple_uploads/";
	private static final String GALLERIES_PREFIX = "/galleries/";
	private static final String TEMP_PREFIX = "/tmp/";

	public static String getSubdomainUrl(Promotion promotion) {
		return String.format("https://%s.sample-host.example", promotion.getSubdomain());
	}

	/**
	 * Returns null for null input; any other path goes through the prefix checks below and then
	 * through Constants.server.
	 */
	public static String fullPath(String relativePath) {
		if (relativePath == null) return null;
		String result;
		if (relativePath.startsWith(IMAGE_PATH_PREFIX)) {
    		// Map images to current theme.
			result = buildThemedImageUrl(relativePath);
		} else if (relativePath.startsWith(UPLOADS_PREFIX) || relativePath.startsWith(GALLERIES_PREFIX) || relativePath.startsWith(TEMP_PREFIX)) {
			result = "https://api.sample-host.example/api/" + relativePath.substring(1);
		} else {
			result = relativePath;
		}

		// Themed image paths and any other path starting with "/" get the API host prepended;
		// absolute URLs pass through unchanged.
		if (result.startsWith("/")) {
			result = "https://api.sample-host.example" + result;
		}

		// Escape spaces in the URL.
		return Constants.server(result.replace(" ", "%20"));
	}

	/**
	 * Example: with theme "dark", "/images/logo.png" becomes "/images/dark/logo.png", which
	 * fullPath then prefixes with the host.
	 */
	private static String buildThemedImageUrl(String relativePath) {
		if (theme == null) {
			theme = PromotionManager.getCurrent().getTheme();
		}
		String remainder = relativePath.substring(IMAGE_PATH_PREFIX.length());
		return IMAGE_PATH_PREFIX + theme + "/" + remainder;
	}

	/**
	 * Closes any open keyboards
	 * @param context to pull the InputMethodManager from
	 * @param view the view you are taking the keyboards focus from usually this is v.getRootView()
	 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(manager != null) {
			manager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
		}
	}

	public static void showKeyboard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(manager != null) {
			manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * Returns the installed versionCode, or -1 after logging if the lookup throws.
	 */
	public static int getBuildVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch(Exception x) {
			LogUtil.logException(x);
		}
		return -1;
	}

	public static boolean marshmallowOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean nougatOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	public static boolean oreoOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * Gets the default web browser package name for the device.
	 * @param context to pull the PackageManager from
	 * @return package name of the default web browser
	 */
	public static String getDefaultBrowserPackageName(Context context) {
		final Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
		final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(browserIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfo.activityInfo.packageName;
	}

	public static String extractSubdomain(String url) {
		Pattern pattern = Pattern.compile("https?://(.+)[.]sample-host.example");
		Matcher matcher = pattern.matcher(url);
		if(matcher.find()) {
			return matcher.group(1);
		}
		return "";
	}

	public static long extractEmailTipId(String url) {
		// Example: ".../tip/42/view" returns 42; a URL without "/tip/<digits>" returns 0, and a
		// digit run too long for a long makes parseLong throw.
		Pattern pattern = Pattern.compile("^.*/tip/(\\d+).*$");
		Matcher matcher = pattern.matcher(url);
		if(matcher.find()) {
			return Long.parseLong(matcher.group(1));
		}
		return 0;
	}

	public static long extractEmailRecipeId(String url) {
		Pattern pattern = Pattern.compile("^.*/recipe/(\\d+).*$");
		Matcher matcher = pattern.matcher(url);
		if(matcher.find()) {
			return Long.parseLong(matcher.group(1));
		}
		return 0;
	}

	public static String getQuantityString(int quantity) {
		// Zero and negative quantities show as an empty string, not "0".
		if(quantity < 1) {
			return "";
		} else {
			return String.valueOf(quantity);
		}
	}

	public static int getDensity() {
		return Resources.getSystem().getDisplayMetrics().densityDpi;
	}

	public static float getDensityScale(int base) {
		float density = getDensity();
		return density / base;
	}

	/**
	 * Rounds the scale to 1/precision steps. Example: 420 dpi with base 160 gives 2.625, times 100
	 * is 262.5, rounded to 263, then 2.63.
	 */
	public static float getDensityScale(int base, int precision) {
		double density = getDensity();
		double scale = density / base;
		return (float)(Math.round(scale * precision) / (double) precision);
	}

	/**
	 * Divides by the density relative to 160 dpi and rounds to a whole number. Example: 100 px at
	 * 320 dpi gives 50.
	 */
	public static float pxToDp(float px) {
		return Math.round((px / (getDensity() / 160f)));
	}

	public static float dpToPx(float dp) {
		return Math.round((dp * (getDensity() / 160f)));
	}

	public static int[] getScreenDimensions() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		return new int[]{width, height};
	}

	/**
	 * Expands the given {@link Rect} so that it has at least a 44dp width and
	 * height.
	 *
	 * @param rect
	 * 			Rect that describes the initial hit region for a
	 * 		   {@link android.view.TouchDelegate}.
	 */
	public void expandRectToMin(Rect rect) {
		expandRectToSize(rect, (int)dpToPx(44));
	}

	/**
	 * Grows each side by half the shortfall and leaves dimensions already at or above size
	 * unchanged. Example: height 30 with size 44 moves top up 7 and bottom down 7. An odd
	 * shortfall of 15 also gives 7 per side, ending at 43.
	 */
	public void expandRectToSize(Rect rect, int size) {
		int heightDiff = size - rect.height();
		int widthDiff = size - rect.width();

		if (heightDiff > 0) {
			rect.top -= (heightDiff / 2);
			rect.bottom += (heightDiff / 2);
		}

		if (widthDiff > 0) {
			rect.left -= (widthDiff / 2);
			rect.right += (widthDiff / 2);
		}
	}

	/**
	 * Gets Hex representation of Android color ARGB integer without leading transparency value.
	 *
	 * @param color The color integer
	 * @return color in Hex format without transparency value.
	 */
	public static String getColorString(int color){
		// Example: 0xFF336699 gives "ff336699", and dropping the first two characters leaves
		// "336699".
		return Integer.toHexString(color).substring(2);
	}

	/**
	 * @param collection
	 * @return true if collection is null or empty, false otherwise
	 */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

	public static List<Long> longArrayToList(long[] input) {
		List<Long> result = new ArrayList<>();
		if(input != null) {
			for(long value : input) {
				result.add(value);
			}
		}
		return result;
	}

	public static Set<Long> longArrayToSet(long[] input) {
		Set<Long> result = new HashSet<>();
		if(input != null) {
			for(long value : input) {
				result.add(value);
			}
		}
		return result;
	}

	public static long[] longCollectionToArray(Collection<Long> input) {
		// The array is sized first and the iterator advanced once per slot; a null element throws
		// when it is unboxed.
		long[] output = new long[input.size()];
		Iterator<Long> i = input.iterator();
		for(int j = 0; j < input.size(); j++) {
			output[j] = i.next();
		}
		return output;
	}

	public static char[] getAlphabet() {
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}

	/**
	 * Sets a color to be used for the specified date.
	 *
	 * @param context Context
	 * @param day Date that corresponds to color
	 * @param color Stored color for date
	 */
	public static void setLevelColor(Context context, LocalDate day, @ColorInt int color) {
		// Only one date and color pair is kept; the date is stored as ISO text such as
		// "2020-01-31" so getLevelColor can parse it back.
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.wtrLEVEL_COLORS", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("date", day.format(DateTimeFormatter.ISO_LOCAL_DATE));
		editor.putInt("color", color);
		editor.apply();
	}

	/**
	 * Gets the color stored for a certain date.
	 * @param context Context
	 * @param day Date to get color for
	 * @return The color if a color was stored, or the default color
	 */
	public static @ColorInt int getLevelColor(Context context, LocalDate day) {
		int defaultColor = ContextCompat.getColor(context, R.color.bg_toolbar);
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.wtrLEVEL_COLORS", Context.MODE_PRIVATE);
        String storedDate = prefs.getString("date", "");
		// The stored color counts only when the stored date equals day; with nothing stored or a
		// different date, the toolbar background color is returned.
		if(storedDate.isEmpty() || !day.isEqual(LocalDate.parse(storedDate, DateTimeFormatter.ISO_LOCAL_DATE))) {
			return defaultColor;
		}
		return prefs.getInt("color", defaultColor);
	}

	public static void mapAccessed(Context context, long mapId) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.wtrLEVEL_COLORS", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		List<Long> library = listFromString(prefs.getString("maps", ""));
		// Remove to force to end of list
		library.remove(mapId);
		library.add(mapId);
		stringFromList(library);
		editor.putString("maps", stringFromList(library));
		editor.apply();
	}

	public static void mapDeleted(Context context, long mapId) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.wtrLEVEL_COLORS", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		List<Long> library = listFromString(prefs.getString("maps", ""));
		library.remove(mapId);
		editor.putString("maps", stringFromList(library));
		editor.apply();
	}

	/**
	 * Returns the least recently accessed id that differs from current, or null if the list is
	 * empty or holds only current.
	 */
	public static Long mapToDelete(Context context, Long current) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.wtrLEVEL_COLORS", Context.MODE_PRIVATE);
		List<Long> library = listFromString(prefs.getString("maps", ""));
		for(Long item: library) {
			if(!item.equals(current)) {
				return item;
			}
		}
		return null;
	}

	public static void clearAllMaps(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.wtrLEVEL_COLORS", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("maps", "");
		editor.apply();
	}

	private static List<Long> listFromString(String input) {
		// An empty string yields an empty list; each comma-separated token must parse as a long.
		StringTokenizer tokens = new StringTokenizer(input, ",");
		List<Long> library = new ArrayList<>();
		while(tokens.hasMoreTokens()) {
			library.add(Long.parseLong(tokens.nextToken()));
		}
		return library;
	}

	/**
	 * Example: [3, 7] builds "3,7," and the trailing comma is removed to give "3,7"; an empty list
	 * gives "".
	 */
	private static String stringFromList(List<Long> library) {
		StringBuilder builder = new StringBuilder();
		for(Long map : library) {
			builder.append(String.valueOf(map));
			builder.append(",");
		}
		if(builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	public static void setLatestReachedGoal(Context context, int goalId) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.KAA.PREFERENCES_KEY", Context.MODE_PRIVATE);
		prefs.edit().putInt("goalKey", goalId).apply();
	}

	public static boolean hasReachedGoal(Context context, int goalId) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.KAA.PREFERENCES_KEY", Context.MODE_PRIVATE);
		// With nothing stored the value is -1, so only a goalId of -1 matches then.
		int savedGoal = prefs.getInt("goalKey", -1);
		return savedGoal == goalId;
	}

	public static boolean getContrastModePreference(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.KAA.PREFERENCES_KEY", Context.MODE_PRIVATE);
		return prefs.getBoolean("highContrast", false);
	}

	public static void storeContrastModePreference(Context context, boolean enabled) {
		SharedPreferences prefs = context.getSharedPreferences("com.selvovia.KAA.PREFERENCES_KEY", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("highContrast", enabled).apply();
	}

	public static void showSnackbar(final View view, final String message, @Snackbar.Duration int duration) {
		// The message is also announced to accessibility services, since the snackbar alone may
		// not be read out.
		Snackbar snackbar = Snackbar.make(view, message, duration);
		view.announceForAccessibility(message);
		snackbar.show();
	}

	public static void showSnackbar(final View view, @StringRes int messageId, @Snackbar.Duration int duration) {
		Snackbar snackbar = Snackbar.make(view, messageId, duration);
		// The string is resolved here only for the accessibility announcement; Snackbar.make
		// already takes the resource id.
		String message = view.getContext().getResources().getString(messageId);
		view.announceForAccessibility(message);
		snackbar.show();
	}

	public static boolean isDark(@ColorInt int color) {
		// calculateLuminance returns 0 for black up to 1 for white.
		double luminance = ColorUtils.calculateLuminance(color);
		// Colors with low luminance count as dark
		return luminance < 0.2;
	}
}

package com.selvovia.kaa;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvovia.wtr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionWtr";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.0.4";
  public static final String DATE_FORMAT_LONG = "EEEE, MMMM d, yyyy";
  public static final String DATE_FORMAT_MID = "EEEE, MMMM d";
  public static final String DATE_FORMAT_SHORT = "EEE, MMM d";
  public static final boolean DYNAMIC_HOME_BACKGROUND = false;
  public static final boolean DYNAMIC_TOOLBAR_COLOR = false;
  public static final boolean EOP_MODAL = false;
  public static final boolean GOAL_MODAL = false;
  public static final boolean GROUPED_ACTIVITY_SUMMARY = false;
  public static final boolean HIGH_CONTRAST_MODE = true;
  public static final boolean HOME_SCREEN_MAP = true;
  public static final boolean PROGRESS_HIGHLIGHT = false;
  public static final boolean ROUNDED_ATTRACTION_IMAGES = false;
  public static final boolean STEP_CONVERTER_LOGGING = true;
  public static final String dbName = "WTRDatabase";
  public static final String domain = "app-domain.example";
  public static final String protocol = "https://";
  public static final String realtimeUrl = "https://realtime-host.example";
  public static final String remoteConfigEnvironment = "prod";
  public static final String FLAVOR_product = "wtr";
  public static final String apiPrefix = "api.";
  public static final String apiSuffix = "/api/";
  public static final String envPrefix = "";
  public static final String wildcardPrefix = "%s.";
  public static final String FLAVOR_environment = "production";
}

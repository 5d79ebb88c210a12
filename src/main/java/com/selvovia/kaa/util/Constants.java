package com.selvovia.kaa.util;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

import java.util.Locale;

public class Constants {

    public static final String REMOTE_CONFIG_URL = server("https://config.stepsapp.example/android/remote_config.json");

    /** A link to the bare site of a promotion, which opens the home screen. */
    public static final String BASE_URL_REGEX = "^https?://([\\w-]+\\.)*sample-host\\.example/?$";

    /** US states and territories by name, to their postal codes. */
    public static final BiMap<String, String> STATE_MAP = new BiMap<>();

    static {
        String[][] states = {
                {"Alabama", "AL"}, {"Alaska", "AK"}, {"Arizona", "AZ"}, {"Arkansas", "AR"},
                {"California", "CA"}, {"Colorado", "CO"}, {"Connecticut", "CT"}, {"Delaware", "DE"},
                {"District of Columbia", "DC"}, {"Florida", "FL"}, {"Georgia", "GA"}, {"Hawaii", "HI"},
                {"Idaho", "ID"}, {"Illinois", "IL"}, {"Indiana", "IN"}, {"Iowa", "IA"},
                {"Kansas", "KS"}, {"Kentucky", "KY"}, {"Louisiana", "LA"}, {"Maine", "ME"},
                {"Maryland", "MD"}, {"Massachusetts", "MA"}, {"Michigan", "MI"}, {"Minnesota", "MN"},
                {"Mississippi", "MS"}, {"Missouri", "MO"}, {"Montana", "MT"}, {"Nebraska", "NE"},
                {"Nevada", "NV"}, {"New Hampshire", "NH"}, {"New Jersey", "NJ"}, {"New Mexico", "NM"},
                {"New York", "NY"}, {"North Carolina", "NC"}, {"North Dakota", "ND"}, {"Ohio", "OH"},
                {"Oklahoma", "OK"}, {"Oregon", "OR"}, {"Pennsylvania", "PA"},
                {"Rhode Island", "RI"}, {"South Carolina", "SC"}, {"South Dakota", "SD"}, {"Tennessee", "TN"},
                {"Texas", "TX"}, {"Utah", "UT"}, {"Vermont", "VT"}, {"Virginia", "VA"},
                {"Washington", "WA"}, {"West Virginia", "WV"}, {"Wisconsin", "WI"}, {"Wyoming", "WY"}
        };
        for (String[] state : states) {
            STATE_MAP.put(state[0], state[1]);
        }
    }

    /**
     * The setting `kaa.server` (a system property, e.g. http://127.0.0.1:8080) points every host the app names at
     * one server; unset, the code's own hosts stay.
     */
    public static String server(String url) {
        String server = System.getProperty("kaa.server");
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }

    /**
     * @return the initials of the days of the week, Monday first, in the device's language
     */
    public static String[] weekdayInitials() {
        String[] initials = new String[7];
        for (int i = 0; i < initials.length; i++) {
            initials[i] = DayOfWeek.of(i + 1).getDisplayName(TextStyle.NARROW, Locale.getDefault());
        }
        return initials;
    }
}

package com.selvovia.kaa.util;

import android.text.Spanned;
import android.util.Patterns;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@SuppressWarnings("unused")
public class TextUtils {

    private static String TAG = TextUtils.class.getSimpleName();

    /*Number Formats*/
    private static final String FORMAT_TWO_DIGITS = "00";
    /**
     * Pads to five digits: 42 gives "00042". Values with more digits print in full.
     */
    private static final String FORMAT_DAILY_STEPS = "00000";
    /**
     * Patterns built with new DecimalFormat use the default locale's symbols, so separators vary.
     * Example: 1234567 gives "1,234,567" in English.
     */
    private static final String FORMAT_TOTAL_STEPS = "###,###";
    /**
     * 0.5 gives "0.50". Halves round to even by default.
     */
    private static final String FORMAT_TWO_DECIMAL = "#,##0.00";
    /**
     * No grouping here: 1234.56 gives "1234.6".
     */
    private static final String FORMAT_ONE_DECIMAL = "0.0";

    public static CharSequence formatHtml(String html) {
        return formatHtml(html, false);
    }

    public static CharSequence formatHtml(String html, boolean customAnchorTags) {
        if (html == null) {
            return "";
        }

        // Html.fromHtml ends paragraphs with newlines, so trailing whitespace is trimmed below.
        Spanned spanned = MarkupUtil.fromHtml(html, customAnchorTags);
        // Trim trailing whitespace
        int i = spanned.length();
        // i stops at the last non-whitespace char. All-whitespace input leaves -1 and returns an
        // empty sequence.
        while (--i >= 0 && Character.isWhitespace(spanned.charAt(i))) {
            // Do nothing
        }
        return spanned.subSequence(0, i + 1);
    }

    public static CharSequence formatMarkdown(String content) {
        return formatHtml(MarkdownParser.markdownToHtml(content));
    }

    /**
     * Only exact lowercase "<p>" without attributes is removed.
     */
    public static String stripParagraphs(String string) {
        String strippedString = string.replace("<p>", "");
        strippedString = strippedString.replace("</p>", "");

        return strippedString;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return android.text.TextUtils.isEmpty(charSequence);
    }

    /**
     * Whitespace-only text counts as empty.
     */
    public static boolean isEmpty(EditText target) {
        return target.getText().toString().trim().length() == 0;
    }

    /**
     * A null test matches an empty or whitespace-only field. Otherwise the comparison is exact and
     * untrimmed.
     */
    public static boolean textEquals(EditText target, String test) {
        return (target.getText().toString().equals(test) || (isEmpty(target) && test == null));
    }

    /**
     * Uses the default locale with at most three fraction digits. A null number throws inside
     * format and yields "".
     */
    public static String formatNumber(Number number) {
        try {
            NumberFormat formatter = NumberFormat.getInstance();
            return formatter.format(number);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            return "";
        }
    }

    /**
     * Formats a number and returns a formatted string.
     *
     * @param format is the number format that is passed in as a {@code String}.
     * @param value  is the object of type {@code Number}.
     * @return a formatted string.
     */
    private static String formatNumber(String format, Number value) {
        try {
            DecimalFormat formatter = new DecimalFormat(format);
            return formatter.format(value);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            return "";
        }
    }

    /**
     * Applies the format only to values with five or more digits; smaller values
     * are returned unformatted.
     */
    private static String formatNumberStupidly(String format, Number value) {
        try {
            DecimalFormat formatter = new DecimalFormat(format);
            // intValue truncates, so 9999.7 takes the unformatted path and prints "9999.7", while
            // 12345 prints "12,345".
            return value.intValue() < 10000 && value.intValue() > -10000 ? value.toString() : formatter.format(value);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            return "";
        }
    }

    /*PUBLIC INTERFACES*/

    /**
     * Formats a positive, two-digit {@code long} value as a {@code String}.
     * <P>
     * This method takes a {@code long} value and then calls
     * {@link #formatNumber(String, Number)} with the format parameter
     * set to {@link #FORMAT_TWO_DIGITS}
     * </p>
     *
     * @param number is a {@code long} value.
     * @return a {@code String} value.
     * @see #FORMAT_TWO_DIGITS
     */
    public static String formatTwoDigits(long number) {
        // 7 gives "07", and 123 gives "123".
        return formatNumber(FORMAT_TWO_DIGITS, number);
    }

    /**
     * Formats a {@code float} value with two decimal places.
     * <P>
     * This method takes a {@code float} value and then calls
     * {@link #formatNumber(String, Number)} with the format parameter
     * set to {@link #FORMAT_TWO_DECIMAL}
     * </p>
     *
     * @param number is a {@code float} value.
     * @return a {@code String} value.
     * @see #FORMAT_TWO_DECIMAL
     */
    public static String formatTwoDecimalPlaces(float number) {
        return formatNumber(FORMAT_TWO_DECIMAL, number);
    }

    public static String formatOneDecimalPlace(float number) {
        return formatNumber(FORMAT_ONE_DECIMAL, number);
    }

    /**
     * Returns daily steps padded with leading zeros to five digits.
     * <P>
     * This method does not use a comma-separated format for number greater
     * than 999, and operates using {@link #formatNumber(String, Number)}
     * with the format set to {@link #FORMAT_DAILY_STEPS}.
     * </p>
     *
     * @param number is an {@code int} value.
     * @return a {@code String} value.
     * @see #FORMAT_DAILY_STEPS
     */
    public static String formatDailySteps(int number) {
        return formatNumber(FORMAT_DAILY_STEPS, number);
    }

    public static String formatTotalSteps(int number) {
        // Counts between -9999 and 9999 get no grouping separator, so 1234 gives "1234".
        return formatNumberStupidly(FORMAT_TOTAL_STEPS, number);
    }

    public static String formatTotalStepsWithoutLineBreak(int number) {
        return formatNumber(FORMAT_TOTAL_STEPS, number);
    }

    /**
     * This shares the step-count pattern.
     */
    public static String formatTotalMinutes(int number) {
        return formatNumber(FORMAT_TOTAL_STEPS, number);
    }

    public static boolean isValidEmail(CharSequence value) {
        // The emptiness check comes first so null never reaches the matcher.
        return !android.text.TextUtils.isEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}

/*
 * Shows an information screen about logging, and boolean intent extras choose which sections
 * appear. onCreate binds the views, then waits on the main thread for the first contrast-mode
 * value from AccessibilityChannel. Inside that callback it picks link and button colors and runs
 * each enabled section builder in a fixed order. Most sections fill labels from
 * CustomContentManager entries in the LOGGING category, and the behavior section adds one inflated
 * row per PromotionBehavior. The daily-behavior section hides the general layout and lists, for
 * each date in the intent that has content, a bold date followed by that content.
 */
package com.selvovia.kaa.ui.logging;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.entries.DailyBehavior;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

import rx.android.schedulers.AndroidSchedulers;

public class LogInfoActivity extends AppCompatActivity {

    /**
     * Keys for the intent extras this activity reads. Each EXTRA_SHOW_* flag defaults to false
     * when absent. EXTRA_DATES must hold an ArrayList of LocalDate whenever the daily-behavior
     * flag is set.
     */
    public static String EXTRA_DAILY_BEHAVIORS_LABEL = "extra_daily_behaviors_label";
    public static String EXTRA_DATES = "extra_dates";
    public static String EXTRA_WEEK_NUMBER = "extra_week_number";
    public static String EXTRA_SHOW_LOGGING_BEHAVIOR = "extra_show_logging";
    public static String EXTRA_SHOW_PHYSICAL = "extra_show_physical";
    public static String EXTRA_SHOW_FITBIT = "extra_show_fitbit";
    public static String EXTRA_SHOW_CONVERTER = "extra_show_converter";
    public static String EXTRA_SHOW_DAILY_BEHAVIOR = "extra_show_daily_behavior";

    @BindView(R.id.lyt_log_info) ViewGroup lytLogInfo;
    @BindView(R.id.lyt_daily_behavior_info) ViewGroup lytDailyBehaviors;
    @BindView(R.id.txt_physical_activity_label) TextView txtPhysicalActivityLabel;
    @BindView(R.id.txt_physical_activity) TextView txtPhysicalActivityContent;
    @BindView(R.id.txt_device_sync_label) TextView txtDeviceSyncLabel;
    @BindView(R.id.txt_device_sync) TextView txtDeviceSyncContent;
    @BindView(R.id.txt_logging_behaviors_label) TextView txtLoggingBehaviorsLabel;
    @BindView(R.id.lyt_logging_behaviors) ViewGroup lytLoggingBehaviors;
    @BindView(R.id.txt_daily_behavior_title) TextView txtDailyBehaviorsTitle;
    @BindView(R.id.txt_week_number) TextView txtWeekNumber;
    @BindView(R.id.txt_daily_behaviors_label) TextView txtDailyBehaviorsLabel;
    @BindView(R.id.btn_close) Button btnClose;


    @BindColor(R.color.text_link) int linkColor;
    @BindColor(R.color.hc_text_link) int hcLinkColor;
    @BindColor(R.color.bg_button_primary) int bgButtonPrimary;
    @BindColor(R.color.hc_bg_button_primary) int hcBgButtonPrimary;
    @BindString(R.string.log_week) String weekString;
    @BindString(R.string.label_physical_activity) String physicalActivityLabel;
    @BindString(R.string.label_logging_behaviors) String loggingBehaviorsLabel;
    /**
     * Holds the link color for the current contrast mode. The onCreate callback sets it before
     * building any section, and getBehaviorInfoView reads it for every behavior row.
     */
    private int currentLinkColor;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_info);
        ButterKnife.bind(this);

        // Only the first contrast-mode value is used, so later contrast changes do not restyle the
        // screen. Every section is built inside this callback, so the views stay unfilled until
        // that value arrives.
        AccessibilityChannel.instance().getContrastModeUpdates().first().observeOn(AndroidSchedulers.mainThread()).subscribe(contrastMode -> {
            currentLinkColor = contrastMode ? hcLinkColor : linkColor;
            btnClose.setBackgroundColor(contrastMode ? hcBgButtonPrimary : bgButtonPrimary);

            // The sections run in this order. The converter section writes to the same views as
            // this one, so when both flags are set the converter text replaces the
            // physical-activity text.
            if (getIntent().getBooleanExtra(EXTRA_SHOW_PHYSICAL, false)) {
                showPhysicalActivityContent();
            }

            if (getIntent().getBooleanExtra(EXTRA_SHOW_FITBIT, false)) {
                showDeviceSyncContent();
            }

            if (getIntent().getBooleanExtra(EXTRA_SHOW_LOGGING_BEHAVIOR, false)) {
                showBehaviorContent();
            }

            if (getIntent().getBooleanExtra(EXTRA_SHOW_CONVERTER, false)) {
                showConverterContent();
            }

            if (getIntent().getBooleanExtra(EXTRA_SHOW_DAILY_BEHAVIOR, false)) {
                showDailyBehaviorContent();
            }
        });
    }


    /**
     * The close button reaches this through a debounced click listener.
     */
    @OnClick(R.id.btn_close) public void onCloseButtonClicked() {
        finish();
    }


    /**
     * The title comes from the activity_label entry and the body from physical_activity_info. Only
     * the body is formatted with the extra true argument.
     */
    private void showPhysicalActivityContent() {
        CustomContent activityLabel = CustomContentManager.getContent(CategoryEnum.LOGGING, "activity_label");
        CustomContent activityInfo = CustomContentManager.getContent(CategoryEnum.LOGGING, "physical_activity_info");

        txtPhysicalActivityLabel.setVisibility(View.VISIBLE);
        txtPhysicalActivityContent.setVisibility(View.VISIBLE);

        txtPhysicalActivityLabel.setText(TextUtils.formatHtml(activityLabel.getTitleHtml()));
        txtPhysicalActivityContent.setText(TextUtils.formatHtml(activityInfo.getContentHtml(), true));
    }


    private void showDeviceSyncContent() {
        CustomContent deviceSyncInfo = CustomContentManager.getContent(CategoryEnum.LOGGING, "fitbit_sync");

        txtDeviceSyncLabel.setVisibility(View.VISIBLE);
        txtDeviceSyncContent.setVisibility(View.VISIBLE);

        txtDeviceSyncLabel.setText(TextUtils.formatHtml(deviceSyncInfo.getTitleHtml()));
        txtDeviceSyncContent.setText(TextUtils.formatHtml(deviceSyncInfo.getContentHtml(), true));
    }


    /**
     * When there are no behaviors, the label is hidden and the loop adds no rows. Otherwise rows
     * are appended in the order PromotionManager returns them.
     */
    private void showBehaviorContent() {
        LayoutInflater inflater = LayoutInflater.from(this);
        List<PromotionBehavior> behaviors = PromotionManager.getAllBehaviors();
        txtLoggingBehaviorsLabel.setVisibility(behaviors.isEmpty() ? View.GONE : View.VISIBLE);
        txtLoggingBehaviorsLabel.setText(TextUtils.formatMarkdown(loggingBehaviorsLabel));

        for (PromotionBehavior behavior : PromotionManager.getAllBehaviors()) {
            lytLoggingBehaviors.addView(getBehaviorInfoView(behavior, inflater, lytLoggingBehaviors));
        }
    }


    private void showConverterContent() {
        CustomContent convertInfo = CustomContentManager.getContent(CategoryEnum.LOGGING, "minutes_to_steps_details");

        txtPhysicalActivityLabel.setVisibility(View.VISIBLE);
        txtPhysicalActivityContent.setVisibility(View.VISIBLE);

        txtPhysicalActivityLabel.setText(TextUtils.formatHtml(convertInfo.getTitleHtml()));
        txtPhysicalActivityContent.setText(TextUtils.formatHtml(convertInfo.getContentHtml(), true));
    }


    /**
     * Switches the screen to daily-behavior mode by hiding lytLogInfo. The week number defaults to
     * 0 when its extra is missing and is passed to weekString as a long. The movement method makes
     * links in the markdown content clickable.
     */
    private void showDailyBehaviorContent() {
        txtDailyBehaviorsLabel.setMovementMethod(new LinkMovementMethod());
        txtDailyBehaviorsLabel.setLinkTextColor(getResources().getColor(R.color.text_link));

        lytLogInfo.setVisibility(View.GONE);
        lytDailyBehaviors.setVisibility(View.VISIBLE);

        txtDailyBehaviorsTitle.setText(getIntent().getStringExtra(EXTRA_DAILY_BEHAVIORS_LABEL));
        txtWeekNumber.setText(String.format(weekString, getIntent().getLongExtra(EXTRA_WEEK_NUMBER, 0)));
        txtDailyBehaviorsLabel.setText(collectDailyBehaviorsString());
    }


    /**
     * Skips dates that have no DailyBehavior and puts the blank-line separator only between
     * entries that are kept. For dates A, B and C where B has none, the result is A in bold, a
     * newline, A's content, a blank line, then C in bold, a newline, C's content.
     */
    private SpannableStringBuilder collectDailyBehaviorsString() {
        SpannableStringBuilder labelBuilder = new SpannableStringBuilder();

        List<LocalDate> dates = (ArrayList<LocalDate>) getIntent().getSerializableExtra(EXTRA_DATES);

        for (LocalDate localDate : dates) {
            DailyBehavior dailyBehavior = PromotionManager.getDailyBehaviorByDate(localDate);

            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);

            if (dailyBehavior != null) {
                if (labelBuilder.length() != 0) {
                    labelBuilder.append("\n\n");
                }
                // bold only the date heading, not the separating newlines
                int dateTextStart = labelBuilder.length();
                labelBuilder.append(DateUtil.formatDate(localDate, DateUtil.FRIENDLY_FORMAT_MID));
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the bold from spreading to the text appended
                // right after the date.
                labelBuilder.setSpan(boldStyle, dateTextStart, labelBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelBuilder.append("\n");
                labelBuilder.append(TextUtils.formatMarkdown(dailyBehavior.getContent()));
            }
        }
        return labelBuilder;
    }


    /**
     * Inflates with attachToRoot false so the caller adds the row itself. A behavior with a
     * threshold gets the threshold's value label and " = " before its name, so a label "30 min"
     * gives "30 min = " plus the name.
     */
    private View getBehaviorInfoView(PromotionBehavior behavior, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.lyt_behavior_info, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.img_behavior_icon);
        TextView title = (TextView) view.findViewById(R.id.txt_behavior_name);
        TextView label = (TextView) view.findViewById(R.id.txt_behavior_content);

        String prefix = "";
        if (behavior.getThreshold() != null) {
            prefix += behavior.getThreshold().getValueLabel() + " = ";
        }

        title.setText(prefix + behavior.getName());
        label.setText(TextUtils.formatMarkdown(behavior.getContent()));
        label.setLinkTextColor(currentLinkColor);
        label.setMovementMethod(new LinkMovementMethod());
        // Picasso loads the icon asynchronously from the path built by Utils.fullPath, so the row
        // can appear before its image.
        Picasso.with(this).load(Utils.fullPath(behavior.getImage())).into(icon);
        return view;
    }
}

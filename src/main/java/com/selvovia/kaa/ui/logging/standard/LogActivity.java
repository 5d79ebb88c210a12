/*
 * Runs the daily logging screen, where the user records steps or exercise minutes and daily
 * behaviours for one promotion day and saves them as an entry. loadData fetches the user and
 * promotion, onDataLoaded loads entries, and init then builds the behaviour rows, the activity
 * name list, the click and date subscriptions and the date navigator. Each date change runs
 * showDate, which clears the rows, picks the steps or minutes layout from the stored entry and
 * fills in its values. Edits set the dirty flag, which enables the save button and makes date
 * changes and finish ask for confirmation. Saving folds every row into a copy of the entry, stores
 * it, reloads destinations and the user, then redraws.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.devices.DeviceService;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryActivity;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.devices.DevicesActivity;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.logging.LogInfoActivity;
import com.selvovia.kaa.ui.logging.LogRow;
import com.selvovia.kaa.ui.views.ScrollableSwipeRefreshLayout;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LogActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Public marker id; nothing in this class reads it.
     */
    public static final int STEPS_ACTIVITY_ID = -1;
    /**
     * These two codes match the numbers Entry.getType returns in showDate and the values written
     * by setSwitchType, so 1 means minutes and 0 means steps throughout.
     */
    private static final int TYPE_MINUTES = 1;
    private static final int TYPE_STEPS = 0;

    @BindView(R.id.radio_minutes) RadioButton radioMinutes;
    @BindView(R.id.radio_steps) RadioButton radioSteps;
    @BindView(R.id.radio_group_minutes_steps) RadioGroup logRadioGroup;
    @BindView(R.id.lyt_activity_rows) ViewGroup lytActivityRows;
    @BindView(R.id.lyt_behavior_rows) ViewGroup lytBehaviorRows;
    @BindView(R.id.img_level_earned) ImageView imgLevel;
    @BindView(R.id.txt_points) TextView txtPoints;
    @BindView(R.id.date_nav_view) DailyDateNavView dateNavView;
    @BindView(R.id.lyt_refresh_log) ScrollableSwipeRefreshLayout lytRefresh;
    @BindView(R.id.view_steps_row) StepsRowView stepsRowView;
    @BindView(R.id.btn_new_activity) View btnNewActivity;
    @BindView(R.id.img_add_activity) ImageView imgAddActivity;
    @BindView(R.id.lyt_header) ViewGroup lytHeader;
    @BindView(R.id.scroll_log) ScrollView logScrollView;
    @BindView(R.id.txt_behavior_points_label) TextView txtBehaviorPointsLabel;
    @BindView(R.id.txt_physical_activity_points_label) TextView txtActivityPointsLabel;
    @BindView(R.id.txt_force_device) TextView txtForceDevice;
    @BindView(R.id.txt_attraction_or_trivia) TextView txtAttractionPage;
    @BindView(R.id.txt_points_label) TextView txtPointsLabel;
    @BindView(R.id.daily_behaviors_title_view) View behaviorsTitleView;
    @BindView(R.id.lyt_no_logging_message) View noLoggingView;

    @BindString(R.string.log_force_device) String forceDeviceMessage;
    @BindString(R.string.log_attraction) String attractionLabel;
    @BindString(R.string.log_trivia) String triviaLabel;
    @BindString(R.string.short_level_description) String levelDescription;
    @BindString(R.string.label_daily_points) String pointsLabelFormatString;

    @BindColor(R.color.text_link) int linkColor;
    @BindColor(R.color.bg_button_primary) int bgButtonPrimary;
    @BindColor(R.color.hc_bg_button_primary) int hcBgButtonPrimary;
    @BindColor(R.color.bg_accent_light_context) int checkBoxNormal;

    @BindDrawable(R.drawable.shape_rect_hc_accent) Drawable hcScoreBackground;
    @BindDrawable(R.drawable.shape_rect_accent) Drawable scoreBackground;

    /**
     * Exercise rows only: either the single stepsRowView or the minutes rows, never both;
     * behaviour rows are read straight from lytBehaviorRows children instead.
     */
    private final List<LogRow> logRows = new ArrayList<>();
    /**
     * Spinner labels handed to every minutes row; rebuilt by initActivities after each save
     * because the reloaded user may have a different recent-activity list.
     */
    private final List<String> promotionActivityNames = new ArrayList<>();
    /**
     * Kept apart from the general subscriptions so the exercise, behaviour and row-removal
     * listeners can be cleared and re-registered each time the shown entry changes without
     * touching the screen-wide ones.
     */
    private final CompositeSubscription exerciseChangeSubscriptions = new CompositeSubscription();
    private final CompositeSubscription behaviorChangeSubscriptions = new CompositeSubscription();
    private final CompositeSubscription rowRemovalSubscriptions = new CompositeSubscription();

    /**
     * True once any row reports a change after the last clear or save; drives the save button, the
     * leave dialog in finish and the type-switch dialog.
     */
    private boolean dirty = false;
    private Entry logEntry;
    /**
     * Set when an info screen is opened so the next onResume skips the promotion and entry
     * refresh.
     */
    private boolean detailsOpened = false;
    private EntriesManager entriesManager;
    private UserManager userManager;
    private boolean isHighContrast = false;
    /**
     * Copied from the promotion flags in init; decides in checkStepsEditable whether a device user
     * may type steps by hand.
     */
    private boolean manualOverride;

    /**
     * Paired by index with the colors arrays built for tint lists: index 0, the checked state,
     * takes the primary button colour and index 1, the empty default state, takes checkBoxNormal.
     */
    final int[][] states = new int[][]{
            new int[]{android.R.attr.state_checked}, // checked
            new int[]{} // default
    };

    @Override protected int getTitleId() {
        return R.string.title_log;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_log;
    }



    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers must exist before the menu's save button or the data load can fire, since
        // saveEntry and loadEntries use them.
        entriesManager = new EntriesManager();
        userManager = new UserManager();
        setupRefreshLayout();
        setupAccessibility();
    }

    /**
     * Both streams run together and the zip only assigns the inherited currentUser and
     * currentPromotion fields; the null result is ignored, and onDataLoaded follows once this
     * completes.
     */
    @Override public Observable<Object> loadData() {
        return Observable.zip(Observable.defer(() -> Observable.just(UserManager.getCurrent())
                        ),
                PromotionManager.refreshPromotionIfNeeded(),
                (currentUser, currentPromotion) -> {
                    this.currentUser = currentUser;
                    this.currentPromotion = currentPromotion;
                    return null;
                });
    }

    @Override protected void onDataLoaded() {
        super.onDataLoaded();
        // Uses cached entries on first load; init only runs once they arrive, so showDate can find
        // an entry for the chosen date.
        loadEntries(false);
    }

    @Override protected void onResume() {
        super.onResume();
        // A logout ends here so no refresh is started for a screen that is going away.
        if (logoutIfNeeded()) {
            return;
        }
        // Skipped on the first resume, before data exists, and on return from the info screens,
        // where the entry could not have changed.
        if (dataLoaded && !detailsOpened) {
            subscriptions.add(PromotionManager.refreshPromotionIfNeeded(currentPromotion)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(promotion -> {
                        refreshEntries();
                    }, LogUtil::logException));
        }
        // Reset every time so only the resume directly after opening an info screen is skipped.
        detailsOpened = false;
    }

    @Override public void onRefresh() {
        refreshEntries();
    }

    private void setupRefreshLayout() {
        // The custom layout is given the inner scroll view so the pull gesture only starts
        // refreshing when that view is at the top.
        lytRefresh.setScrollView(logScrollView);
        lytRefresh.setOnRefreshListener(this);
    }

    private void setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(btnNewActivity, new AccessibilityDelegateCompat() {
            // Reports the plain view as a Button so screen readers announce it as an action.
            @Override public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }

    @Override protected void onContrastModeUpdate(boolean isHighContrastEnabled) {
        super.onContrastModeUpdate(isHighContrastEnabled);
        this.isHighContrast = isHighContrastEnabled;

        // Same two-entry layout as states: the checked tint follows the contrast mode, the
        // unchecked tint stays checkBoxNormal.
        int[] colors = new int[]{isHighContrastEnabled ? hcBgButtonPrimary : bgButtonPrimary, checkBoxNormal};
        imgAddActivity.setBackgroundResource(isHighContrastEnabled ? R.drawable.bg_hc_button_add_activity : R.drawable.bg_button_add_activity);
        txtPoints.setBackground(Utils.getContrastModePreference(this) ? hcScoreBackground : scoreBackground);
        lytHeader.setBackgroundResource(isHighContrastEnabled ? R.color.hc_bg_header : R.drawable.bg_header);
        actionButton.setBackgroundResource(
                isHighContrastEnabled ? R.drawable.selector_btn_hc_primary_light_context : R.drawable.selector_btn_primary_light_context);
        CompoundButtonCompat.setButtonTintList(radioMinutes, new ColorStateList(states, colors));
        CompoundButtonCompat.setButtonTintList(radioSteps, new ColorStateList(states, colors));
    }

    private void init() {

        // init must run after both currentPromotion and currentUser are set, which the loadData
        // and loadEntries chain ensures.
        manualOverride = currentPromotion.getFlags().isManualOverrideEnabled();
        txtPointsLabel.setText(String.format(pointsLabelFormatString, currentPromotion.getPointLabelPlural()));
        initForceDeviceMessage();
        initBehaviors(isHighContrast);
        initActivities();
        initPointsLabels();
        // The date subscription below is registered before initDates; if it came after, a date
        // emitted while the navigator initialises would not reach showDate.
        getRadioClicks();
        getDateChanges();
        getEditClicks();
        getSyncClicks();

        initDates();

        // Registered last so a user or promotion update cannot arrive before the rows and dates
        // exist.
        subscribeToUpdates();
    }

    private void initDates() {
        // The extra holds milliseconds; -1 stands for no requested date, which opens the latest
        // loggable day.
        long dateId = getIntent().getLongExtra("LOG_DATE", -1);

        LocalDate promoEnds = DateUtil.utilToLocal(currentPromotion.getEndsOn());
        LocalDate promoCurrent = DateUtil.utilToLocal(currentPromotion.getCurrentDate());
        LocalDate promoStarts = DateUtil.utilToLocal(currentPromotion.getStartsOn());

        // The latest loggable day is the earlier of today in the promotion and its end, so after
        // the promotion ends the end day is used; for example current day 12 with end day 10 gives
        // 10.
        LocalDate latestLoggable = DateUtil.min(promoCurrent, promoEnds);
        LocalDate loggingDate;

        if (dateId == -1) {
            loggingDate = latestLoggable;
        } else {
            // A requested later day is pulled back to the latest loggable one, so a link to day 15
            // with latest loggable day 10 opens day 10; earlier days are kept as given.
            loggingDate = DateUtil.min(latestLoggable, DateUtil.utilToLocal(new Date(dateId)));
        }

        dateNavView.initDates(loggingDate, promoStarts, latestLoggable, promoCurrent, promoEnds);
    }

    private void initBehaviors(boolean isHighContrastEnabled) {
        List<PromotionBehavior> behaviors = PromotionManager.getAllBehaviors();
        // INVISIBLE rather than GONE keeps the title's space in the layout when there are no
        // behaviours.
        behaviorsTitleView.setVisibility(behaviors.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        int[] colors = new int[]{isHighContrastEnabled ? hcBgButtonPrimary : bgButtonPrimary, checkBoxNormal};

        for (PromotionBehavior behavior : behaviors) {
            LogRow row;

            // Each behaviour becomes a checkbox or a text-box row; both are LogRow views, which
            // showEntryValues, clearBehaviors and buildEntry rely on when casting the children of
            // lytBehaviorRows.
            if (behavior.isCheckbox()) {
                BehaviorRowCheckboxView checkBoxRow = new BehaviorRowCheckboxView(this);
                checkBoxRow.setBehavior(behavior);
                CompoundButtonCompat.setButtonTintList(checkBoxRow.checkBox, new ColorStateList(states, colors));
                row = checkBoxRow;
            } else {
                BehaviorRowTextboxView textBoxRow = new BehaviorRowTextboxView(this);
                textBoxRow.setBehavior(behavior);
                row = textBoxRow;
            }

            lytBehaviorRows.addView((View) row);
        }
    }

    /**
     * The list is: a prompt, then, only if the user has recent activities, a recent header, those
     * names and an activity header, then every promotion activity. With 2 recent and 5 in total
     * that is 1 + 1 + 2 + 1 + 5 = 10 labels.
     */
    private void initActivities() {
        List<PromotionActivity> recentActivities = currentUser.getRecentActivitiesList();
        List<PromotionActivity> allActivities = PromotionManager.getAllActivities();
        promotionActivityNames.clear();
        promotionActivityNames.add(getString(R.string.choose_an_activity));

        if (recentActivities != null && recentActivities.size() > 0) {
            promotionActivityNames.add(getString(R.string.recent_activity));

            for (PromotionActivity recentActivity : recentActivities) {
                promotionActivityNames.add(recentActivity.getName());
            }

            promotionActivityNames.add(getString(R.string.activity));
        }

        for (PromotionActivity activity : allActivities) {
            // Only the full catalogue names pass through HTML formatting; recent names are used as
            // stored.
            promotionActivityNames.add(TextUtils.formatHtml(activity.getName()).toString());
        }
    }

    private void initPointsLabels() {
        txtBehaviorPointsLabel.setText(PromotionManager.getBehaviorPointsString());
        txtActivityPointsLabel.setText(PromotionManager.getActivityPointsString());
    }

    private void initForceDeviceMessage() {
        // The message is a format string filled with the link colour as text and then parsed as
        // HTML, so its link is tinted; the whole text opens the devices screen.
        txtForceDevice.setText(MarkupUtil.fromHtml(String.format(forceDeviceMessage, Utils.getColorString(linkColor))));
        txtForceDevice.setOnClickListener(v -> goToDevices());
    }

    private void subscribeToUpdates() {
        subscriptions.add(DataInvalidationChannel.instance().registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserUpdated, LogUtil::logException));

        subscriptions.add(DataInvalidationChannel.instance().registerForPromotionUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPromotionUpdated, LogUtil::logException));
    }

    /**
     * Clears first so rows and the dirty flag from the previous day cannot leak into this one.
     */
    private void showDate(LocalDate date) {
        clearEntry();
        logEntry = EntriesManager.getByDate(date);

        // Type 1 and 0 are the minutes and steps codes; any other value falls back to the user's
        // profile default.
        if (logEntry.getType() == 1) {
            showMinutesLayout();
        } else if (logEntry.getType() == 0) {
            showStepsLayout();
        } else {
            showDefaultLayout();
        }

        showEntryValues(logEntry);
        // Listeners are attached only after showEntryValues fills the rows, so filling them does
        // not mark the entry dirty.
        listenForBehaviorChanges();
        listenForExerciseChanges();
        // Runs last so the enable or disable covers the rows created by showEntryValues.
        checkBacklogging(date);
    }

    private void checkBacklogging(LocalDate date) {
        if (currentUser.canLog(date)) {
            noLoggingView.setVisibility(View.GONE);
            enableAll(true);
        } else {
            noLoggingView.setVisibility(View.VISIBLE);
            enableAll(false);
        }
    }

    private void checkDevices() {
        // Only the case where the promotion turns off manual logging and the user has no device
        // hides the steps row and shows the link to connect one.
        if (currentPromotion.getFlags().isDisableManualLogging() && !currentUser.hasConnectedDevice()) {
            txtForceDevice.setVisibility(View.VISIBLE);
            stepsRowView.setVisibility(View.GONE);
        } else {
            txtForceDevice.setVisibility(View.GONE);
            stepsRowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No device: steps are typed freely with no buttons. Device without override: read-only, no
     * buttons. Device with override: a manually recorded entry stays editable with a sync button
     * to return to device data, otherwise it is read-only with an edit button.
     */
    private void checkStepsEditable() {
        if (currentUser.hasConnectedDevice()) {
            if (manualOverride) {
                if (logEntry != null && logEntry.isManuallyRecorded()) {
                    stepsRowView.setEditable(true);
                    stepsRowView.showSyncButton();
                } else {
                    stepsRowView.setEditable(false);
                    stepsRowView.showEditButton();
                }
            } else {
                stepsRowView.setEditable(false);
                stepsRowView.hideButtons();
            }
        } else {
            stepsRowView.setEditable(true);
            stepsRowView.hideButtons();
        }
    }

    private void showEntryValues(Entry entry) {
        showLevelEarned(entry);
        showAttractionPageButton(entry);

        if (entry.getSwitchType() != 0) {
            // don't show minutes entries from DB if the entry was switched to steps
            for (EntryActivity entryActivity : entry.getActivities()) {
                // One empty minutes row is created per stored activity; the values are put into
                // them by the showValue loop just below.
                addMinutesRowFromEntry(entryActivity.getId());
            }
        }

        // logRows holds either the steps row or the minutes rows, so only the fields of the active
        // type are shown.
        for (LogRow row : logRows) {
            row.showValue(entry);
        }

        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            behaviorRow.showValue(entry);
        }
    }

    private void showLevelEarned(Entry entry) {
        txtPoints.setText(String.valueOf(entry.calculateTotalPoints()));
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());

        // With no matching level the image stays empty, as clearEntry left it.
        if (level != null) {
            Picasso.with(this).load(level.getFullImageUrl()).into(imgLevel);

            if (!android.text.TextUtils.isEmpty(level.getName())) {
                imgLevel.setContentDescription(
                        String.format(levelDescription, level.getName())
                );
            }
        }
    }

    private void showAttractionPageButton(Entry entry) {
        Destination destination = DestinationsManager.getByEntry(entry.getId());

        // The button is shown only for a recorded entry that has a destination; its label is the
        // promotion's attraction label once the quiz is answered, otherwise the trivia label.
        if (entry.isRecorded() && destination != null) {
            txtAttractionPage.setText(destination.isQuizAnswered() ? currentPromotion.getAttractionLabel() : triviaLabel);
            txtAttractionPage.setOnClickListener(v -> {
                Intent intent = new Intent(this, AttractionActivity.class);
                intent.putExtra("DESTINATION_ID", destination.getId());
                startActivity(intent);
            });

            txtAttractionPage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the header layout stable between days with and without the button.
            txtAttractionPage.setVisibility(View.INVISIBLE);
        }
    }

    private void showStepsLayout() {
        logRadioGroup.check(R.id.radio_steps);

        // Any minutes rows and their removal listeners are dropped, and stepsRowView becomes the
        // only exercise row.
        logRows.clear();
        lytActivityRows.removeAllViews();
        rowRemovalSubscriptions.clear();
        btnNewActivity.setVisibility(View.GONE);

        stepsRowView.setVisibility(View.VISIBLE);
        logRows.add(stepsRowView);

        // Order matters: checkDevices may hide the row just shown, and checkStepsEditable reads
        // logEntry, which must already be set.
        checkDevices();
        checkStepsEditable();
    }

    private void showMinutesLayout() {
        logRadioGroup.check(R.id.radio_minutes);
        txtForceDevice.setVisibility(View.GONE);
        stepsRowView.setVisibility(View.GONE);

        // logRows is left empty; the minutes rows are added afterwards by showEntryValues or by
        // the add button.
        logRows.clear();
        lytActivityRows.removeAllViews();
        rowRemovalSubscriptions.clear();
        btnNewActivity.setVisibility(View.VISIBLE);
    }

    private void showDefaultLayout() {
        // Any profile value other than "Steps" selects the minutes layout.
        if (currentUser.getProfile().getDefaultLoggingType().equals("Steps")) {
            showStepsLayout();
        } else {
            showMinutesLayout();
        }
    }

    private void addMinutesRowFromEntry(final Long entryActivityId) {
        MinutesRowView row = initMinutesRow();
        row.setEntryActivityId(entryActivityId);
    }

    /**
     * Rows added by the user get their own unlimited change listener, because the merged take(1)
     * listener only covers rows that existed when it was attached; adding a row does not itself
     * set dirty.
     */
    private void addMinutesRowByUser() {
        MinutesRowView row = initMinutesRow();
        row.setEntryActivityId(null);

        exerciseChangeSubscriptions.add(row.getValueChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValueChanged, LogUtil::logException));
    }

    private MinutesRowView initMinutesRow() {
        MinutesRowView row = new MinutesRowView(this);
        logRows.add(row);
        lytActivityRows.addView(row);
        row.setPromotionActivityNames(promotionActivityNames);

        // The row's removal stream drives onRowRemoved, which takes it out of both logRows and the
        // layout.
        rowRemovalSubscriptions.add(row.getRowRemovals()
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(this::onRowRemoved, LogUtil::logException));

        return row;
    }

    private void clearEntry() {
        txtPoints.setText("");
        imgLevel.setImageDrawable(null);
        imgLevel.setContentDescription(null);
        // Turning confirmation off here pairs with setDirty(false), so a freshly shown or saved
        // day can be left without a prompt.
        dateNavView.setRequiresConfirmation(false);

        clearExercise();
        clearBehaviors();
        setDirty(false);
    }

    private void clearExercise() {
        // Walks backwards so removing by index does not skip the element that shifts into the
        // freed slot; stepsRowView is kept.
        for (int i = logRows.size() - 1; i >= 0; i--) {
            if (logRows.get(i) instanceof MinutesRowView) {
                logRows.remove(i);
            }
        }

        for (int i = lytActivityRows.getChildCount() - 1; i >= 0; i--) {
            if (lytActivityRows.getChildAt(i) instanceof MinutesRowView) {
                lytActivityRows.removeViewAt(i);
            }
        }

        rowRemovalSubscriptions.clear();
        exerciseChangeSubscriptions.clear();
    }

    private void clearBehaviors() {
        // Behaviour rows are kept and only emptied; they are created once in initBehaviors.
        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            behaviorRow.clear();
        }

        behaviorChangeSubscriptions.clear();
    }

    private Entry buildEntry() {
        // Starts from a copy of the loaded entry, so ids and unchanged fields carry over, and each
        // row returns the entry with its own fields applied.
        Entry entry = new Entry(logEntry);

        for (LogRow row : logRows) {
            entry = row.buildEntry(entry);
        }

        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            entry = behaviorRow.buildEntry(entry);
        }

        // Drops the data of the type not selected, so switching to steps and saving removes stored
        // minutes and the reverse.
        if (getCurrentType() == TYPE_STEPS) {
            entry.clearMinutes();
        } else {
            entry.clearSteps();
        }

        return entry;
    }

    private void listenForExerciseChanges() {
        List<Observable<?>> rowSubscriptions = new ArrayList<>();

        for (LogRow row : logRows) {
            rowSubscriptions.add(row.getValueChanges());
        }

        // take(1) stops after the first change, since one change is enough to mark the entry
        // dirty; the listener is re-attached after each clear, save or sync.
        exerciseChangeSubscriptions.add(
                Observable.merge(rowSubscriptions)
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onValueChanged, LogUtil::logException));
    }

    private void listenForBehaviorChanges() {
        List<Observable<?>> rowSubscriptions = new ArrayList<>();

        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow behaviorRow = (LogRow) lytBehaviorRows.getChildAt(i);
            rowSubscriptions.add(behaviorRow.getValueChanges());
        }

        behaviorChangeSubscriptions.add(
                Observable.merge(rowSubscriptions)
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onValueChanged, LogUtil::logException));
    }

    /**
     * Date changes now ask for confirmation, so unsaved edits are not lost silently when moving to
     * another day.
     */
    private void onValueChanged(Object o) {
        setDirty(true);
        dateNavView.setRequiresConfirmation(true);
    }

    private void onRowRemoved(MinutesRowView row) {
        logRows.remove(row);
        lytActivityRows.removeView(row);
    }

    /**
     * Needs at least one input view in the steps row; the keyboard is opened on the first one.
     */
    private void onEditClicked(View view) {
        stepsRowView.showSyncButton();
        stepsRowView.setEditable(true);
        Utils.showKeyboard(this, stepsRowView.getInputViews().get(0));
        stepsRowView.getInputViews().get(0).requestFocus();
    }

    private void onSyncClicked(View view) {
        stepsRowView.showEditButton();
        stepsRowView.setEditable(false);

        boolean fromWater = currentUser.getActiveDevice().equals("FITBIT");
        // Shows a loading state for the length of the sync and hands the synced entry, or null
        // when nothing was found, to onEntrySynced.
        subscriptions.add(DeviceService.syncDeviceData(logEntry.getId(), fromWater)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .subscribe(this::onEntrySynced, LogUtil::logException)
        );
    }

    private void onEntrySynced(Entry entry) {
        if (entry != null) {
            // The old exercise listener is dropped before showing the synced values so filling the
            // row does not set dirty, and a fresh one is attached afterwards.
            exerciseChangeSubscriptions.clear();
            stepsRowView.showValue(entry);
            listenForExerciseChanges();
        } else {
            Utils.showSnackbar(stepsRowView, R.string.log_sync_not_found, Snackbar.LENGTH_LONG);
        }
    }

    private void switchEntryType(final boolean toSteps) {
        // set switch type
        logEntry.setSwitchType(!toSteps ? TYPE_MINUTES : TYPE_STEPS);

        exerciseChangeSubscriptions.clear();

        if (toSteps) {
            showStepsLayout();
        } else {
            showMinutesLayout();
        }

        // clearEntry follows the layout change so the new layout is also emptied, the flag is
        // reset and the entry is redrawn.
        clearEntry();
        showEntryValues(logEntry);
        listenForExerciseChanges();
        listenForBehaviorChanges();
        // The save button is enabled even though nothing was typed, so the switch itself can be
        // saved.
        actionButton.setEnabled(true);
    }

    private void entryTypeChangedByUser(final boolean toSteps) {
        // && binds tighter than ||, so the dialog appears when there are unsaved edits, or when a
        // stored, non-stub entry holds data of the other type; for example switching to steps on a
        // saved entry with minutes asks, while switching on an untouched stub does not.
        if (dirty || !logEntry.isStub() && (toSteps && logEntry.hasMinutes() || !toSteps && logEntry.hasSteps())) {
            showSwitchDialog(toSteps);
        } else {
            switchEntryType(toSteps);
        }
    }

    private void switchAndUpdateUser(final boolean toSteps) {
        switchEntryType(toSteps);
        // Stores the choice as the profile default so showDefaultLayout picks it for days with no
        // stored type.
        currentUser.getProfile().setDefaultLoggingType(toSteps ? "Steps" : "Minutes");
        UserManager userManager = new UserManager();
        subscriptions.add(
                userManager.updateUser(currentUser)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> loadUser(), LogUtil::logException));
    }

    private void onSaveButtonClicked() {
        Utils.hideKeyboard(this, actionButton);
        // Hides the keyboard first so the snackbar shown after saving is not covered.
        saveEntry(buildEntry(), true);
    }

    private void saveEntry(Entry entry, boolean showSuccessMessage) {
        subscriptions.add(
                entriesManager.createOrUpdateEntry(entry)
                        .flatMap(entry2 -> {
                            DestinationsManager destinationsManager = new DestinationsManager();
                            return destinationsManager.loadAll(true).map(dest -> entry2);
                        })
                        .flatMap(entry1 -> {
                            return userManager.loadCurrent(true).map(user -> {
                                currentUser = user;
                                return entry1;
                            });
                        })
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(logEntry -> onEntrySaved(logEntry, showSuccessMessage), e -> onEntrySaveFailed(e))
        );
    }

    private void onEntrySaved(Entry logEntry, boolean showSuccessMessage) {
        // The saved copy replaces logEntry so later builds and syncs use its returned id and
        // values.
        this.logEntry = logEntry;
        clearEntry();
        // Rebuilt because the reloaded user may have new recent activities.
        initActivities();
        showEntryValues(logEntry);
        listenForExerciseChanges();
        listenForBehaviorChanges();
        // Other screens are told the user and entries changed; this screen's own user listener
        // also reloads the user.
        DataInvalidationChannel.instance().publishUserUpdate();
        DataInvalidationChannel.instance().publishEntryUpdate();

        applyLevelColor();

        if (showSuccessMessage) {
            Utils.showSnackbar(actionButton, R.string.entry_save_success, Snackbar.LENGTH_SHORT);
        }
    }

    private void onEntrySaveFailed(Throwable e) {
        Utils.showSnackbar(actionButton, R.string.entry_save_error, Snackbar.LENGTH_SHORT);
        LogUtil.logException(e);
    }

    private void loadEntries(final boolean clearCache) {
        // loadAll(false) on first load allows cached data; the loaded list is not used here, init
        // only needs the cache to be filled.
        subscriptions.add(entriesManager.loadAll(clearCache)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(entries -> onEntriesLoaded(entries), e -> onEntriesLoadFailed(e)));
    }

    private void onEntriesLoaded(List<Entry> entries) {
        init();
    }

    private void onEntriesLoadFailed(Throwable e) {
        LogUtil.logException(e);
    }

    /**
     * Always bypasses the cache, then redraws the current navigator date and stops the pull
     * spinner whether it succeeds or fails.
     */
    private void refreshEntries() {
        subscriptions.add(
                entriesManager.loadAll(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doAfterTerminate(this::hideLoading)
                        .doAfterTerminate(() -> lytRefresh.setRefreshing(false))
                        .subscribe(this::onRefresh, e -> onRefreshFailed(e)));
    }

    /**
     * Separate from the no-argument onRefresh, which is the pull-to-refresh callback; this one
     * receives the reloaded list and redraws the current day.
     */
    private void onRefresh(List<Entry> entries) {
        showDate(dateNavView.getLogDate());
    }

    private void onRefreshFailed(Throwable e) {
        LogUtil.logException(e);
    }

    private void enableAll(boolean enabled) {
        radioMinutes.setEnabled(enabled);
        radioSteps.setEnabled(enabled);
        // Disabling hides the add button, but enabling does not show it again; only
        // showMinutesLayout does.
        if(!enabled){
            btnNewActivity.setVisibility(View.GONE);
        }
        // enable/disable main panel
        for (int i = 0; i < lytActivityRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytActivityRows.getChildAt(i);
            ViewCollections.set(row.getInputViews(), ViewUtils.ENABLED, enabled);
        }

        // enable/disable behavior panel
        for (int i = 0; i < lytBehaviorRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytBehaviorRows.getChildAt(i);
            ViewCollections.set(row.getInputViews(), ViewUtils.ENABLED, enabled);
        }
    }

    private void getDateChanges() {
        subscriptions.add(dateNavView.getDateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDate, LogUtil::logException));
    }

    private void getRadioClicks() {
        subscriptions.add(RxView.clicks(radioMinutes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> entryTypeChangedByUser(false)));

        subscriptions.add(RxView.clicks(radioSteps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> entryTypeChangedByUser(true)));
    }

    private void getEditClicks() {
        subscriptions.add(stepsRowView.getEditClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditClicked, LogUtil::logException));
    }

    private void getSyncClicks() {
        subscriptions.add(stepsRowView.getSyncClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSyncClicked, LogUtil::logException));
    }

    private int getCurrentType() {
        // Read from the radio button, not from the entry, so buildEntry follows what the user
        // sees.
        return radioSteps.isChecked() ? TYPE_STEPS : TYPE_MINUTES;
    }

    private void setDirty(boolean dirty) {
        this.dirty = dirty;

        // actionButton only exists after onCreateOptionsMenu, so calls before that only record the
        // flag.
        if (actionButton != null) {
            actionButton.setEnabled(dirty);
        }
    }

    @OnClick(R.id.btn_new_activity)
    public void newActivityClicked() {
        // In the minutes layout logRows holds only minutes rows, so this allows at most four: with
        // 3 rows a fourth is added, with 4 the snackbar is shown.
        if (logRows.size() < 4) {
            addMinutesRowByUser();
        } else {
            Utils.showSnackbar(btnNewActivity, "Limit of 4 activities per day.", Snackbar.LENGTH_SHORT);
        }
    }

    private void showSwitchDialog(final boolean toSteps) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.switch_are_you_sure)
                .setMessage(R.string.switch_delete_current)
                .setPositiveButton(R.string.switch_confirm, (dialog, which) -> {
                    switchAndUpdateUser(toSteps);
                })
                .setNegativeButton(R.string.switch_cancel, (dialog, which) -> {
                    dialog.cancel();
                })
                .setOnCancelListener(dialog -> cancelSwitch(toSteps))
                .show();
    }

    private void cancelSwitch(boolean toSteps) {
        // The radio was already moved by the click, so the opposite button is re-checked: a
        // refused switch to steps restores minutes.
        int checkedId = toSteps ? R.id.radio_minutes : R.id.radio_steps;
        logRadioGroup.check(checkedId);
    }

    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.leave_are_you_sure)
                .setMessage(R.string.leave_unsaved_changes)
                .setPositiveButton(R.string.leave_confirm, (dialog, which) -> {
                    // Calls the superclass finish directly so the dirty check in this class's
                    // finish is not hit again.
                    super.finish();
                })
                .setNegativeButton(R.string.leave_cancel, null)
                .show();
    }

    @OnClick(R.id.txt_physical_activity_points_label)
    public void onPhysicalActivityClicked() {
        Intent intent = new Intent(this, LogInfoActivity.class);
        intent.putExtra(LogInfoActivity.EXTRA_SHOW_PHYSICAL, true);
        startActivity(intent);
        // Marked after launching so the following onResume skips its refresh.
        detailsOpened = true;
    }

    @OnClick(R.id.daily_behaviors_title_view)
    public void onDailyBehaviorsClicked() {
        startActivity(new Intent(this, LogBehaviorInfoActivity.class));
        detailsOpened = true;
    }

    private void goToDevices() {
        startActivity(new Intent(this, DevicesActivity.class));
    }

    private void onUserUpdated(int changeId) {
        loadUser();

        // Device status only affects the steps layout, so it is re-checked only when steps are
        // selected.
        if (radioSteps.isChecked()) {
            checkDevices();
        }
    }

    /**
     * Re-reads the promotion and moves only the date limits; the shown logging date is left as it
     * is.
     */
    private void onPromotionUpdated(int changeId) {
        currentPromotion = PromotionManager.getCurrent();
        LocalDate promoEnds = DateUtil.utilToLocal(currentPromotion.getEndsOn());
        LocalDate promoCurrent = DateUtil.utilToLocal(currentPromotion.getCurrentDate());
        LocalDate promoStarts = DateUtil.utilToLocal(currentPromotion.getStartsOn());
        LocalDate latestLoggable = DateUtil.min(promoCurrent, promoEnds);
        dateNavView.updateDates(promoStarts, latestLoggable, promoCurrent, promoEnds);
    }

    @Override public void finish() {
        // With unsaved edits the screen stays open until the user confirms leaving in the dialog.
        if (dirty) {
            showUnsavedChangesDialog();
        } else {
            super.finish();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_save);
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
        actionButton.setOnClickListener(v -> onSaveButtonClicked());
        // The button starts disabled and is enabled only by a change or a type switch.
        setDirty(false);
        return true;
    }

    @Override protected void onDestroy() {
        // Unsubscribing also ends any subscription added to these composites later.
        exerciseChangeSubscriptions.unsubscribe();
        behaviorChangeSubscriptions.unsubscribe();
        super.onDestroy();
    }

    public static void launchFromUrl(Context context, String url) {
        // Home is placed under the log screen in the new back stack, so going back from the log
        // screen returns to home.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(new Intent(context, HomeActivity.class));
        stackBuilder.addNextIntent(new Intent(context, LogActivity.class));
        context.startActivities(stackBuilder.getIntents());
    }
}

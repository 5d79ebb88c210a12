/*
 * Shows and edits the logging entry for one day in step-converter mode: a steps row, up to four
 * activity-minute rows, behavior rows, an optional daily behavior and notes. Startup runs in this
 * order: loadData fills currentUser and currentPromotion, onDataLoaded loads entries and
 * destinations, and init builds the rows and listeners and sets up the weekly date navigator,
 * whose date changes call showDate. showDate reads the stored entry for that date and fills every
 * row. The first edit marks the screen dirty, which shows the save/cancel bar and makes leaving
 * ask for confirmation. Saving builds an Entry from all rows in order, sends it, reloads
 * destinations and the user, then redraws from the returned entry.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.snackbar.Snackbar;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.ViewCollections;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.base.EmptyAction;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.devices.DeviceService;
import com.selvovia.kaa.data.entries.DailyBehavior;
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
import com.selvovia.kaa.ui.logging.standard.BehaviorRowCheckboxView;
import com.selvovia.kaa.ui.logging.standard.BehaviorRowTextboxView;
import com.selvovia.kaa.ui.views.ScrollableSwipeRefreshLayout;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StepConverterLogActivity extends ToolbarActivity {

    @BindView(R.id.date_nav_view) WeeklyDateNavView dateNavView;
    @BindView(R.id.lyt_activity_rows) ViewGroup lytActivityRows;
    @BindView(R.id.lyt_logging_behavior_rows) ViewGroup lytLoggingBehaviorRows;
    @BindView(R.id.lyt_daily_behavior_rows) ViewGroup lytDailyBehaviorRows;

    @BindView(R.id.group_notes) Group groupNotes;
    @BindView(R.id.et_notes) EditText etNotes;

    @BindView(R.id.scroll_log) ScrollView logScrollView;
    @BindView(R.id.lyt_refresh_log) ScrollableSwipeRefreshLayout lytRefresh;
    @BindView(R.id.progress_bar_log) SmoothProgressBar progressBar;

    @BindView(R.id.txt_quiz_button) TextView txtQuizButton;
    @BindView(R.id.lyt_log_quiz_button) ViewGroup lytQuizButton;
    @BindView(R.id.txt_activity_header) TextView txtActivityLabel;
    @BindView(R.id.btn_new_activity) View btnNewActivity;
    @BindView(R.id.btn_edit_activity) View btnEditActivity;
    @BindView(R.id.group_behaviors) Group behaviorViewsGroup;
    @BindView(R.id.txt_daily_behaviors_label) TextView txtDailyBehaviorsLabel;
    @BindView(R.id.group_daily_behaviors) Group groupDailyBehaviors;
    @BindView(R.id.txt_logging_behaviors_label) TextView txtLoggingBehaviorsLabel;
    @BindView(R.id.txt_total_steps) TextView txtTotalSteps;

    @BindView(R.id.txt_total_steps_label) TextView txtTotalStepsLabel;
    @BindView(R.id.txt_points) TextView txtPoints;
    @BindView(R.id.txt_points_label) TextView txtPointsLabel;
    
    @BindView(R.id.lyt_log_save_or_cancel) ViewGroup lytSaveCancel;

    @BindView(R.id.txt_log_save_button) TextView txtSaveButton;
    @BindView(R.id.placeholder_manual_steps_row) ViewGroup manualStepsRowPlaceholder;
    @BindView(R.id.placeholder_device_steps_row) ViewGroup deviceStepsRowPlaceholder;

    @BindString(R.string.log_total_steps) String totalStepsFormatString;
    @BindString(R.string.label_daily_points) String pointsLabelFormatString;
    @BindString(R.string.log_save) String btnTextSave;
    @BindString(R.string.log_convert) String btnTextConvert;

    @BindView(R.id.img_level_icon) ImageView imgLevelIcon;
    @BindColor(R.color.text_link) int linkColor;
    @BindView(R.id.btn_force_device) Button btnForceDevice;
    @BindView(R.id.txt_connect_device) TextView txtConnectDevice;
    @BindString(R.string.log_trivia) String triviaLabel;
    @BindString(R.string.default_attraction_label) String defaultAttractionLabel;

    @BindColor(R.color.text_attraction_button_earned) int attractionBtnTextEarned;
    @BindColor(R.color.text_attraction_button_unearned) int attractionBtnTextUnearned;
    @BindColor(R.color.bg_button_primary) int attractionBtnBgDefault;

    @BindView(R.id.txt_no_logging_message) View txtNoLogging;
    @BindView(R.id.lyt_no_logging_view) View lytNoLogging;

    @BindColor(R.color.hc_bg_button_primary) int hcAttractionBtnBgDefault;
    @BindDrawable(R.drawable.bg_shape_rect_hc_score) Drawable hcAccentBackground;
    @BindDrawable(R.drawable.bg_shape_rect_score) Drawable scoreBackground;

    private EntriesManager entriesManager;
    private UserManager userManager;
    private DestinationsManager destinationsManager;

    private ConverterStepsRowView stepsRowView;
    /**
     * Rows whose values buildEntry combines, in order. resetLayout always puts stepsRowView in
     * first and clearExercise never removes it, so the steps row stays last and minute rows are
     * inserted before it.
     */
    private final List<LogRow> logRows = new ArrayList<>();
    /**
     * Labels handed to every minutes row: a prompt, then an optional block of recent activities
     * between two headers, then every promotion activity.
     */
    private final List<String> promotionActivityNames = new ArrayList<>();

    /**
     * Kept separate so each group can be cleared on its own: clearExercise clears exercise and
     * removal listeners, clearBehaviors clears behavior listeners, clearEntry clears notes, and
     * init clears initSubscriptions before adding new ones.
     */
    private final CompositeSubscription exerciseChangeSubscriptions = new CompositeSubscription();
    private final CompositeSubscription behaviorChangeSubscriptions = new CompositeSubscription();
    private final CompositeSubscription rowRemovalSubscriptions = new CompositeSubscription();
    private final CompositeSubscription notesSubscription = new CompositeSubscription();
    private final CompositeSubscription initSubscriptions = new CompositeSubscription();

    private Entry logEntry;
    private LocalDate currentLogDate;
    /**
     * Set once any row, note or override changes and reset after a save or when a date is shown;
     * it drives the save/cancel bar and the check in finish.
     */
    private boolean dirty = false;
    /**
     * Set when an info screen is started, so the next onResume skips the promotion refresh and the
     * entry reload when returning from it.
     */
    private boolean detailsOpened = false;
    private boolean manualOverride;
    /**
     * Whether the shown entry's steps were typed over the device value; copied into every entry
     * buildEntry produces.
     */
    private boolean manuallyRecording = false;

    /**
     * Both are replaced in onContrastModeUpdate and read by applyLevelColor when the quiz button
     * is coloured after a save.
     */
    private int currentEarnedColor = attractionBtnTextEarned;
    private int attractionButtonColor = attractionBtnBgDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entriesManager = new EntriesManager();
        userManager = new UserManager();
        destinationsManager = new DestinationsManager();

        // The steps row is created once here and reused for every date, because init subscribes to
        // its edit and sync clicks and resetLayout puts it back into logRows.
        addStepsRowView();

        txtPointsLabel.setText(currentPromotion.getPointLabelPlural());
        getToolbar().setVisibility(View.GONE);

        setupRefreshLayout();
    }

    public void addStepsRowView() {
        stepsRowView = new ConverterStepsRowView(this);
        // The placeholder is chosen once at creation from whether the user has a connected device;
        // a later change in devices does not move the row.
        ViewGroup placeholder = UserManager.getCurrent().hasConnectedDevice()
                ? deviceStepsRowPlaceholder
                : manualStepsRowPlaceholder;
        placeholder.addView(stepsRowView);
        placeholder.setVisibility(View.VISIBLE);
    }

    // region service calls
    @Override
    public Observable<Object> loadData() {
        // Waits for both the deferred current user, read only at subscription time, and the
        // promotion. The zipper stores both in shared fields and emits null; later steps read the
        // fields, not the emitted value.
        return Observable.zip(
                Observable.defer(() -> Observable.just(UserManager.getCurrent())),
                PromotionManager.refreshPromotionIfNeeded(),
                (user, promotion) -> {
                    currentUser = user;
                    currentPromotion = promotion;
                    return null;
                });
    }
    // endregion

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // Not forced, so the managers may return cached data; success leads to onEntriesLoaded and
        // then to init.
        loadEntries(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logoutIfNeeded returns true, the screen is left without refreshing anything.
        if (logoutIfNeeded()) return;

        // Only after the first load, and not when coming back from an info screen. A newer
        // promotion leads to a forced entry reload, which runs init again.
        if (dataLoaded && !detailsOpened) {
            subscriptions.add(PromotionManager.refreshPromotionIfNeeded(currentPromotion)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(promotion -> refreshEntries(), LogUtil::logException));
        }
        detailsOpened = false;
    }
    
    @Override
    protected void onContrastModeUpdate(boolean isEnabled) {
        super.onContrastModeUpdate(isEnabled);

        txtPoints.setBackground(isEnabled ? hcAccentBackground : scoreBackground);
        // In contrast mode the earned text colour uses the unearned colour and both buttons use
        // the high-contrast background, so every later colouring follows the mode.
        currentEarnedColor = isEnabled ? attractionBtnTextUnearned :
                attractionBtnTextEarned;
        txtSaveButton.setBackgroundColor(getResources().getColor(isEnabled
                ? R.color.hc_bg_button_primary
                : R.color.bg_button_primary));
        attractionButtonColor = isEnabled ?
                hcAttractionBtnBgDefault :
                attractionBtnBgDefault;
        lytQuizButton.setBackgroundColor(getResources().getColor(isEnabled
                ? R.color.hc_bg_button_primary
                : R.color.bg_button_primary));
    }

    private void setupRefreshLayout() {
        lytRefresh.setScrollView(logScrollView);

        // Each pull-to-refresh forces a reload of entries and destinations; refreshEntries stops
        // the spinner when that finishes or fails.
        subscriptions.add(RxSwipeRefreshLayout.refreshes(lytRefresh)
                .subscribe(o -> onSwipeRefresh()));
    }

    private void init() {
        // The flag is read again on every init, so a promotion reload can switch override mode on
        // or off before checkStepsEditable next runs.
        manualOverride = currentPromotion.getFlags().isManualOverrideEnabled();

        initForceDeviceMessage();
        initBehaviors();
        initDailyBehaviors();
        // Names must be built before showDate creates minute rows, since each row receives this
        // list when it is added.
        initActivities();

        groupNotes.setVisibility(PromotionManager.getCurrent().getFlags().isNotesEnabled()
                ? View.VISIBLE
                : View.GONE);

        // init runs after every load and refresh; clearing first keeps date, click and update
        // listeners from being attached twice.
        initSubscriptions.clear();
        // The date subscription is set up before initDates, so any date the navigator emits while
        // it is set up goes to showDate.
        getDateChanges();
        getOverrideClicks();
        getSyncClicks();
        setDirty(false);
        initDates();

        subscribeToUpdates();
    }

    private void subscribeToUpdates() {
        // Updates published elsewhere, such as by onEntrySaved, arrive here and are handled on the
        // main thread.
        initSubscriptions.add(DataInvalidationChannel.instance().registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserUpdated, LogUtil::logException));

        initSubscriptions.add(DataInvalidationChannel.instance().registerForPromotionUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPromotionUpdated, LogUtil::logException));
    }

    /**
     * Recomputes the date window for the updated promotion without changing the selected date. The
     * last loggable date is the earlier of the promotion's current date and its end: current date
     * on the 10th and end on the 5th give the 5th.
     */
    private void onPromotionUpdated(int unused) {
        currentPromotion = PromotionManager.getCurrent();

        LocalDate promotionEndDate = DateUtil.utilToLocal(currentPromotion.getEndsOn());
        LocalDate promotionCurrentDate = DateUtil.utilToLocal(currentPromotion.getCurrentDate());
        LocalDate promotionFirstDate = DateUtil.utilToLocal(currentPromotion.getStartsOn());
        LocalDate maxLoggingDate = DateUtil.min(promotionCurrentDate, promotionEndDate);

        dateNavView.updateDates(promotionFirstDate, maxLoggingDate, promotionCurrentDate,
                promotionEndDate);
    }

    private void initDates() {
        // The extra holds epoch milliseconds; -1 marks that no date was passed.
        long dateLong = getIntent().getLongExtra("LOG_DATE", -1);

        LocalDate promotionEndDate = DateUtil.utilToLocal(currentPromotion.getEndsOn());
        LocalDate promotionCurrentDate = DateUtil.utilToLocal(currentPromotion.getCurrentDate());
        LocalDate promotionFirstDate = DateUtil.utilToLocal(currentPromotion.getStartsOn());
        LocalDate maxLoggingDate = DateUtil.min(promotionCurrentDate, promotionEndDate);

        // Only the first init picks a date, so a refresh keeps the date being viewed. A passed
        // date later than the last loggable date is moved back to it: passing the 12th when the
        // maximum is the 9th gives the 9th.
        if (currentLogDate == null) {
            if (dateLong == -1)
                currentLogDate = maxLoggingDate;
            else
                currentLogDate = DateUtil.min(maxLoggingDate, DateUtil.utilToLocal(new Date(dateLong)));
        }

        dateNavView.initDates(currentLogDate, promotionFirstDate, maxLoggingDate,
                promotionCurrentDate, promotionEndDate);
    }

    private void initBehaviors() {
        // Behavior rows are built again for each init. Each child must be a LogRow, because
        // showEntryValues, clearBehaviors, buildEntry and the listeners cast children to LogRow.
        lytLoggingBehaviorRows.removeAllViews();

        List<PromotionBehavior> behaviors = PromotionManager.getAllBehaviors();
        // The section is hidden when the promotion has no behaviors; the loop then adds nothing.
        behaviorViewsGroup.setVisibility(behaviors.isEmpty() ? View.GONE : View.VISIBLE);
        for (PromotionBehavior behavior : behaviors) {
            FrameLayout behaviorView;
            if (behavior.isCheckbox()) {
                BehaviorRowCheckboxView checkboxView = new BehaviorRowCheckboxView(this);
                checkboxView.setBehavior(behavior);
                behaviorView = checkboxView;
            } else {
                BehaviorRowTextboxView textboxView = new BehaviorRowTextboxView(this);
                textboxView.setBehavior(behavior);
                behaviorView = textboxView;
            }

            lytLoggingBehaviorRows.addView(behaviorView);
        }
    }

    private void initDailyBehaviors() {
        txtDailyBehaviorsLabel.setText(currentPromotion.getDailyBehaviorsLabel());
    }

    private void initActivities() {
        // With two recent activities and five promotion activities, the list holds ten entries:
        // prompt, recent header, two names, activity header, five names. Only the promotion names
        // pass through formatHtml.
        final List<PromotionActivity> useractivities = currentUser.getRecentActivitiesList();
        final List<PromotionActivity> promoactivities = PromotionManager.getAllActivities();

        promotionActivityNames.clear();
        promotionActivityNames.add(getString(R.string.choose_an_activity));
        // The recent block and both its headers are left out when the user has no recent
        // activities or the list is null.
        if (useractivities != null && useractivities.size() > 0) {
            promotionActivityNames.add(getString(R.string.recent_activity));
            for (PromotionActivity activity : useractivities) {
                promotionActivityNames.add(activity.getName());
            }
            promotionActivityNames.add(getString(R.string.activity));
        }

        for (PromotionActivity activity : promoactivities) {
            promotionActivityNames.add(TextUtils.formatHtml(activity.getName()).toString());
        }
    }

    private void initForceDeviceMessage() {
        // The button appears only in the case checkDevices handles, where manual logging is
        // disabled and no device is connected.
        btnForceDevice.setOnClickListener(view -> goToDevices());
    }

    private void showDate(LocalDate date) {
        // Everything from the previous date is cleared before the new entry is read, so rows from
        // the old date never take values from the new one.
        currentLogDate = date;
        clearEntry();
        // The notes subscription was already cleared in clearEntry, so emptying the field here is
        // not counted as an edit.
        etNotes.setText("");

        logEntry = EntriesManager.getByDate(date);
        manuallyRecording = logEntry.isManuallyRecorded();

        // Listeners are attached last, after resetLayout and showEntryValues have created this
        // date's rows, because listenForExerciseChanges and listenForBehaviorChanges only cover
        // rows that exist when they run.
        resetLayout();
        showEntryValues(logEntry);
        showLevelIcon(logEntry);
        listenForRowChanges();
        checkBacklogging(date);
        updateTotalStepsVisibility();
        Utils.hideKeyboard(this, txtPoints);
        // Moves focus to the activity label so the notes field is not focused;
        // listenForNoteChanges ignores text changes while the notes field lacks focus.
        requestDummyFocus();
    }

    private void checkBacklogging(LocalDate date) {
        // When the user may not log this date, an overlay is shown. Its no-op click listener makes
        // it clickable, so it takes taps aimed at the rows beneath it.
        if (currentUser.canLog(date)) {
            txtNoLogging.setVisibility(View.GONE);
            lytNoLogging.setVisibility(View.GONE);
            lytNoLogging.setOnClickListener(null);
        } else {
            txtNoLogging.setVisibility(View.VISIBLE);
            lytNoLogging.setVisibility(View.VISIBLE);
            lytNoLogging.setOnClickListener(v -> {});
        }
    }

    private void checkDevices() {
        // When manual logging is disabled and no device is connected, the steps row is hidden and
        // replaced by the force-device button. Otherwise the connect prompt shows only if the
        // promotion allows devices and none is connected.
        if (currentPromotion.getFlags().isDisableManualLogging() && !currentUser.hasConnectedDevice()) {
            btnForceDevice.setVisibility(View.VISIBLE);
            stepsRowView.setVisibility(View.GONE);
            txtConnectDevice.setVisibility(View.GONE);
        } else {
            btnForceDevice.setVisibility(View.GONE);
            stepsRowView.setVisibility(View.VISIBLE);
            txtConnectDevice.setVisibility(currentPromotion.areDevicesEnabled()
                    && !currentUser.hasConnectedDevice()
                    ? View.VISIBLE
                    : View.GONE);
        }
    }

    private void checkStepsEditable() {
        // Three modes: override steps when override is enabled and the stored entry was recorded
        // by hand, device steps for other device users, and manual steps without a device.
        if (currentUser.hasConnectedDevice()) {
            if (manualOverride && logEntry != null && logEntry.isManuallyRecorded()) {
                stepsRowView.displayOverrideSteps();
            } else {
                stepsRowView.displayDeviceSteps(true);
            }
        } else {
            stepsRowView.displayManualSteps();
        }
    }

    private void showEntryValues(Entry entry) {
        txtPoints.setText(String.valueOf(entry.calculateTotalPoints()));
        txtTotalSteps.setText(TextUtils.formatTotalSteps(entry.getTotalSteps()));
        showAttractionPageButton(entry);

        // Minute rows are added before the showValue loops, so the loops fill the rows created for
        // the entry's activities as well as the steps row.
        for (EntryActivity activity : entry.getActivities()) {
            addMinutesRowFromEntry(activity.getId());
        }
        for (LogRow row : logRows) {
            row.showValue(entry);
        }
        for (int i = 0; i < lytLoggingBehaviorRows.getChildCount(); i++) {
            ((LogRow) lytLoggingBehaviorRows.getChildAt(i)).showValue(entry);
        }
        // The daily behavior row is created here, not in initDailyBehaviors, because it depends on
        // the navigator's date and clearBehaviors removes it for each date.
        showDailyBehaviors(entry);

        etNotes.setText(entry.getNotes());
    }

    private void showLevelIcon(Entry entry) {
        // The level is fetched off the main thread and the icon loaded on it. Nothing is drawn
        // when the level is null or the view is unbound.
        PromotionManager.getLevelSingle(entry.getLevelEarned())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(level -> {
                    if (level != null && imgLevelIcon != null) {
                        Picasso.with(this).load(level.getFullImageUrl()).into(imgLevelIcon);
                    }
                }, LogUtil::logException);
    }

    private void showAttractionPageButton(Entry entry) {
        Destination destination = DestinationsManager.getByEntry(entry.getId());
        // The button is hidden when the entry is not recorded or has no destination; otherwise the
        // label is the attraction text once the quiz is answered and the trivia text before.
        if (!entry.isRecorded() || destination == null) {
            lytQuizButton.setVisibility(View.GONE); // don't show button if nothing recorded
        } else {
            txtQuizButton.setText(destination.isQuizAnswered() ? getAttractionLabel() : triviaLabel);
            // The listener keeps this destination's id, so each call sets a new listener that
            // opens the attraction screen for the entry being shown.
            lytQuizButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, AttractionActivity.class);
                intent.putExtra("DESTINATION_ID", destination.getId());
                startActivity(intent);
            });
            lytQuizButton.setVisibility(View.VISIBLE);
        }
    }

    private String getAttractionLabel() {
        String override = currentPromotion.getAttractionLabel();
        // An empty or missing promotion label falls back to the default string.
        return TextUtils.isEmpty(override) ? defaultAttractionLabel : override;
    }


    private void applyLevelColor(Entry entry) {
        // Missing or empty levels get the default background and unearned text colour; otherwise
        // the level's own colour and the colour set by contrast mode are used.
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());
        if (level == null || level.isEmpty()) {
            lytQuizButton.setBackgroundColor(attractionButtonColor);
            txtQuizButton.setTextColor(attractionBtnTextUnearned);
        } else {
            lytQuizButton.setBackgroundColor(level.getColor(this));
            txtQuizButton.setTextColor(currentEarnedColor);
        }
    }

    private void resetLayout() {
        // After this, logRows holds only stepsRowView and lytActivityRows is empty, which is the
        // state addMinutesRow's index arithmetic relies on.
        logRows.clear();
        lytActivityRows.removeAllViews();
        rowRemovalSubscriptions.clear();
        stepsRowView.setVisibility(View.VISIBLE);
        btnNewActivity.setVisibility(View.VISIBLE);
        btnEditActivity.setVisibility(View.GONE);
        logRows.add(stepsRowView);
        updateSaveButtonText();
        updateTotalStepsVisibility();
        checkDevices();
        checkStepsEditable();
    }

    private void showDailyBehaviors(Entry entry) {
        // Reads the navigator's date, not the entry. INVISIBLE rather than GONE keeps the
        // section's space when this date has no daily behavior.
        DailyBehavior dailyBehavior = PromotionManager.getDailyBehaviorByDate(dateNavView.getLogDate());
        groupDailyBehaviors.setVisibility(dailyBehavior == null ? View.INVISIBLE : View.VISIBLE);
        if (dailyBehavior != null) {
            // The true argument is passed only for the daily row; buildEntry later reads this row
            // as child 0 of lytDailyBehaviorRows.
            BehaviorRowCheckboxView behaviorView = new BehaviorRowCheckboxView(this, true);
            behaviorView.setBehavior(dailyBehavior);
            lytDailyBehaviorRows.addView(behaviorView);
            behaviorView.showValue(entry);
        }
    }

    private void addMinutesRowFromEntry(Long id) {
        // Rows for stored activities start read-only; the edit button is shown so all rows can be
        // unlocked together.
        ConverterMinutesRowView row = addMinutesRow();
        row.setEntryActivityId(id);
        row.setMinutesEditable(false);
        btnEditActivity.setVisibility(View.VISIBLE);
    }

    private void addMinutesRowByUser() {
        // logRows always holds the steps row, so the limit of five allows at most four minute
        // rows. With one steps row and four minute rows the size is 5 and nothing is added.
        if (logRows.size() >= 5) return;

        ConverterMinutesRowView row = addMinutesRow();
        row.setEntryActivityId(null);
        row.setMinutesEditable(true);

        // User-added rows get their own change subscription, because listenForExerciseChanges only
        // covered rows that existed when it ran, and it stopped after one change.
        exerciseChangeSubscriptions.add(row.getValueChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValueChanged, LogUtil::logException));
    }

    private ConverterMinutesRowView addMinutesRow() {
        ConverterMinutesRowView row = new ConverterMinutesRowView(this);
        // lytActivityRows holds only minute rows, so its child count is always logRows.size() - 1.
        // With logRows holding only the steps row, both inserts use index 0; with one minute row,
        // both use index 1. The row therefore goes after the other minute rows and before the
        // steps row.
        lytActivityRows.addView(row, logRows.size() - 1);
        logRows.add(logRows.size() - 1, row);

        row.setPromotionActivityNames(promotionActivityNames);

        // Each row reports its own removal; onRowRemoved drops it from both the list and the
        // layout.
        rowRemovalSubscriptions.add(row.getRowRemovals()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRowRemoved, LogUtil::logException));

        updateSaveButtonText();
        return row;
    }

    private void clearEntry() {
        txtPoints.setText("");
        txtTotalSteps.setText("");
        txtTotalSteps.setVisibility(View.GONE);
        txtTotalStepsLabel.setVisibility(View.GONE);
        btnEditActivity.setVisibility(View.GONE);

        // The navigator stops asking for confirmation, since the old edits are being discarded.
        dateNavView.setRequiresConfirmation(false);
        clearExercise();
        clearBehaviors();
        setDirty(false);
        manuallyRecording = false;
        notesSubscription.clear();
    }

    private void clearExercise() {
        // Both loops run from the end so that removing an item does not shift the indices still to
        // be visited. Only minute rows are removed; the steps row stays in logRows.
        for (int i = logRows.size() - 1; i >= 0; i--) {
            if (logRows.get(i) instanceof ConverterMinutesRowView) {
                logRows.remove(i);
            }
        }
        for (int i = lytActivityRows.getChildCount() - 1; i >= 0; i--) {
            View view = lytActivityRows.getChildAt(i);
            if (view instanceof ConverterMinutesRowView) {
                lytActivityRows.removeViewAt(i);
            }
        }
        rowRemovalSubscriptions.clear();
        exerciseChangeSubscriptions.clear();
    }

    private void clearBehaviors() {
        // Behavior rows are kept and only emptied, since initBehaviors built them for the whole
        // promotion. The daily row is removed, because showDailyBehaviors adds a new one for each
        // date.
        for (int i = 0; i < lytLoggingBehaviorRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytLoggingBehaviorRows.getChildAt(i);
            row.clear();
        }

        lytDailyBehaviorRows.removeAllViews();
        behaviorChangeSubscriptions.clear();
    }

    private Entry buildEntry() {
        // Starts from a copy built from the stored entry, so fields no row writes carry over; each
        // row then receives the entry built so far and returns the next.
        Entry targetEntry = new Entry(logEntry);
        targetEntry.setManuallyRecorded(manuallyRecording);

        for (LogRow row : logRows) {
            targetEntry = row.buildEntry(targetEntry);
        }
        for (int i = 0; i < lytLoggingBehaviorRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytLoggingBehaviorRows.getChildAt(i);
            targetEntry = row.buildEntry(targetEntry);
        }
        // When a daily row exists but the entry has no daily behavior yet, one is created from
        // that row's definition, and then the row's value is written into it.
        if (lytDailyBehaviorRows.getChildCount() > 0) {
            DailyBehavior behavior = targetEntry.getDailyBehavior();
            if (behavior == null) {
                targetEntry.setDailyBehavior(DailyBehavior.initFromDefinition(
                        ((BehaviorRowCheckboxView) lytDailyBehaviorRows.getChildAt(0)).getBehavior()));
                behavior = targetEntry.getDailyBehavior();
            }
            if (behavior != null) {
                behavior.setValue(((BehaviorRowCheckboxView) lytDailyBehaviorRows.getChildAt(0)).getValue());
            }
        }

        targetEntry.setNotes(etNotes.getText().toString());

        // Runs after every row has contributed, so whatever minutes a row wrote, the built entry
        // carries 0 exercise minutes.
        targetEntry.setExerciseMinutes(0);

        return targetEntry;
    }

    private void listenForRowChanges() {
        listenForExerciseChanges();
        listenForBehaviorChanges();
        listenForNoteChanges();
    }

    /** ONLY listen for changes to rows that currently exist **/
    private void listenForExerciseChanges() {
        List<Observable<?>> observables = new ArrayList<>();

        for (LogRow row : logRows) {
            observables.add(row.getValueChanges());
        }

        // take(1) ends the subscription after the first change from any existing row; the first
        // edit is all that setting the screen dirty needs.
        exerciseChangeSubscriptions.add(Observable.merge(observables).take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValueChanged, LogUtil::logException));
    }

    private void listenForBehaviorChanges() {
        List<Observable<?>> observables = new ArrayList<>();

        for (int i = 0; i < lytLoggingBehaviorRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytLoggingBehaviorRows.getChildAt(i);
            observables.add(row.getValueChanges());
        }
        for (int i = 0; i < lytDailyBehaviorRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytDailyBehaviorRows.getChildAt(i);
            observables.add(row.getValueChanges());
        }

        // Covers both the promotion behavior rows and the daily row, also ending after the first
        // change.
        behaviorChangeSubscriptions.add(Observable.merge(observables).take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValueChanged, LogUtil::logException));
    }

    private void listenForNoteChanges() {
        notesSubscription.add(RxTextView.textChanges(etNotes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    // Text set by code while the notes field is not focused, such as in
                    // showEntryValues or after requestDummyFocus, does not mark the screen dirty.
                    if (etNotes.hasFocus()) {
                        onValueChanged(text);
                    }
                }, LogUtil::logException));
    }

    private void onValueChanged(Object unused) {
        setDirty(true);
        // Totals are hidden after an edit because they were computed from the stored entry, and
        // the navigator asks for confirmation before it changes the date.
        txtTotalSteps.setVisibility(View.GONE);
        txtTotalStepsLabel.setVisibility(View.GONE);
        dateNavView.setRequiresConfirmation(true);

    }

    private void onRowRemoved(ConverterMinutesRowView view) {
        // Removes the row from both collections, so the layout child count stays one below
        // logRows.size().
        logRows.remove(view);
        lytActivityRows.removeView(view);
        updateSaveButtonText();
    }

    private void onOverrideClicked(View clickedView) {
        // Marks the entry as typed by hand for buildEntry and makes the screen dirty even before
        // any value changes; the first input view is assumed to exist.
        manuallyRecording = true;
        stepsRowView.displayOverrideSteps();
        setDirty(true);
        Utils.showKeyboard(this, stepsRowView.getInputViews().get(0));
        stepsRowView.getInputViews().get(0).requestFocus();
    }

    private void onSyncClicked(View clickedView) {
        // Fetches device data for the shown entry. A null result shows a "not found" message; an
        // error is logged and shows a "sync failed" message.
        subscriptions.add(DeviceService.syncDeviceData(logEntry.getId(), currentUser.hasFitbit())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading).doAfterTerminate(this::hideLoading)
                .subscribe(this::onEntrySynced,
                        t -> {
                            LogUtil.logException(t);
                            Utils.showSnackbar(stepsRowView, R.string.log_sync_failed,
                                    Snackbar.LENGTH_LONG);
                        }));
    }

    private void onEntrySynced(Entry entry) {
        if (entry != null) {
            // Redraws from the synced entry like a save, but without the success message.
            onEntrySaved(entry, false);
        } else {
            Utils.showSnackbar(stepsRowView, R.string.log_sync_not_found, Snackbar.LENGTH_LONG);
        }
    }

    private void saveEntry(Entry entry, boolean showMessage) {
        requestDummyFocus();
        // Chain: save the entry, force-reload destinations while keeping the saved entry, then
        // force-reload the user, store it in currentUser and pass the entry on. Only then is the
        // screen redrawn on the main thread, so the quiz button and recent activities reflect the
        // save.
        subscriptions.add(entriesManager.createOrUpdateEntry(entry)
                .observeOn(Schedulers.io())
                .flatMap(e -> destinationsManager.loadAll(true).map(d -> e))
                .flatMap(e -> userManager.loadCurrent(true), (e, u) -> {
                    currentUser = u;
                    return e;
                })
                .doOnSubscribe(this::showLoading).doAfterTerminate(this::hideLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> onEntrySaved(e, showMessage), this::onEntrySaveFailed));
    }

    private void onEntrySaved(Entry entry, boolean showSuccess) {
        // The saved entry becomes the base for the next buildEntry.
        logEntry = entry;

        // clearEntry removes only minute rows and leaves stepsRowView in logRows, so
        // showEntryValues can add rows in front of it without resetLayout.
        clearEntry();
        // Runs after the user was reloaded in saveEntry, so the recent-activity block reflects the
        // new activity.
        initActivities(); // to update "recents"
        manuallyRecording = logEntry.isManuallyRecorded();
        showEntryValues(entry);
        showLevelIcon(entry);
        updateTotalStepsVisibility();
        checkStepsEditable();
        listenForRowChanges();

        // Other screens, and this one through subscribeToUpdates, learn of the change; the
        // navigator then redraws the day states.
        DataInvalidationChannel.instance().publishUserUpdate();
        DataInvalidationChannel.instance().publishEntryUpdate();
        dateNavView.updateDayStates();
        applyLevelColor(entry);

        if (showSuccess) Utils.showSnackbar(actionButton, R.string.entry_save_success, Snackbar.LENGTH_SHORT);
        // Repeated after the redraw so the save bar ends hidden and the button label reflects the
        // rows now shown.
        setDirty(false);
    }

    private void onEntrySaveFailed(Throwable throwable) {
        Utils.showSnackbar(lytSaveCancel, R.string.entry_save_error, Snackbar.LENGTH_SHORT);
        LogUtil.logException(throwable);
    }

    private void loadEntries(boolean forceLoad) {
        // Both loads must finish; only the entries list is passed on, and init reads entries
        // through the managers, not from the emitted value.
        subscriptions.add(Observable.zip(
                entriesManager.loadAll(forceLoad), destinationsManager.loadAll(forceLoad),
                (list, list2) -> list)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading).doAfterTerminate(this::hideLoading)
                .subscribe(this::onEntriesLoaded, this::onEntriesLoadFailed));
    }

    private void onEntriesLoaded(Object data) {
        init();
    }

    private void onEntriesLoadFailed(Throwable throwable) {
        LogUtil.logException(throwable);
    }

    private void onSwipeRefresh() {
        refreshEntries();
    }

    private void refreshEntries() {
        // Always forced. The spinner is stopped after success or failure, and success runs init
        // again for the date being viewed.
        subscriptions.add(Observable.zip(
                entriesManager.loadAll(true), destinationsManager.loadAll(true),
                (list, list2) -> list)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading).doAfterTerminate(this::hideLoading)
                .doAfterTerminate(() -> lytRefresh.setRefreshing(false))
                .subscribe(this::onRefresh, this::onRefreshFailed));
    }

    private void onRefresh(List<Entry> data) {
        init();
    }

    private void onRefreshFailed(Throwable throwable) {
        LogUtil.logException(throwable);
    }

    private void enableAll(boolean enabled) {
        if (!enabled)
            btnEditActivity.setVisibility(View.GONE);
        for (int i = 0; i < lytActivityRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytActivityRows.getChildAt(i);
            ViewCollections.set(row.getInputViews(), ViewUtils.ENABLED, enabled);
        }
        for (int i = 0; i < lytLoggingBehaviorRows.getChildCount(); i++) {
            LogRow row = (LogRow) lytLoggingBehaviorRows.getChildAt(i);
            ViewCollections.set(row.getInputViews(), ViewUtils.ENABLED, enabled);
        }
    }

    private void updateSaveButtonText() {
        // The button reads Convert when at least one minute row is editable, and Save otherwise.
        // With one read-only stored row and one new row, the new row makes it Convert.
        boolean hasEditableActivityRow = false;
        for (LogRow row : logRows) {
            if (row instanceof ConverterMinutesRowView) {
                hasEditableActivityRow |= ((ConverterMinutesRowView) row).isEditable();
            }
        }
        txtSaveButton.setText(hasEditableActivityRow ? btnTextConvert : btnTextSave);
    }

    private void updateTotalStepsVisibility() {
        // logRows includes the steps row. With steps above 0, two rows (steps plus one activity)
        // are enough to show totals; with 0 steps, three are needed. So 0 steps and one activity
        // give a size of 2, below 3, and totals stay hidden.
        int targetRows = stepsRowView.getValue() > 0 ? 2 : 3;
        txtTotalSteps.setVisibility(logRows.size() >= targetRows ? View.VISIBLE : View.GONE);
        txtTotalStepsLabel.setVisibility(logRows.size() < targetRows ? View.GONE : View.VISIBLE);
    }

    private void setDirty(boolean dirty) {
        this.dirty = dirty;
        updateSaveButtonText();
        // The save/cancel bar is visible only while there are unsaved changes.
        lytSaveCancel.setVisibility(dirty ? View.VISIBLE : View.GONE);
    }

    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.leave_are_you_sure)
                .setMessage(R.string.leave_unsaved_changes)
                .setPositiveButton(R.string.leave_button, (dialog, which) -> super.finish())
                .setNegativeButton(R.string.stay_button, null)
                .show();
    }

    private void goToDevices() {
        startActivity(new Intent(this, DevicesActivity.class));
    }

    private void onUserUpdated(int unused) {
        // Refreshes the user and then decides again between the steps row and the force-device
        // button.
        loadUser();
        checkDevices();
    }

    private void requestDummyFocus() {
        // Takes focus away from input fields, which also makes the notes listener ignore
        // programmatic text changes.
        txtActivityLabel.requestFocus();
    }

    private void getDateChanges() {
        initSubscriptions.add(dateNavView.getDateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDate));
    }

    private void getOverrideClicks() {
        initSubscriptions.add(stepsRowView.getEditClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOverrideClicked, LogUtil::logException));
    }

    private void getSyncClicks() {
        initSubscriptions.add(stepsRowView.getSyncClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSyncClicked, LogUtil::logException));
    }

    private void updateUserFlags() {
        // Runs only the first time; the flag is set locally first and then sent, with the result
        // ignored and errors logged.
        if (!currentUser.getFlags().isHasSeenMinutesToStepsInfo()) {
            currentUser.getFlags().setHasSeenMinutesToStepsInfo(true);
            subscriptions.add(new UserManager().updateUser(currentUser)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyAction(), LogUtil::logException));
        }
    }

    // region clicks
    @OnClick(R.id.btn_new_activity)
    public void newActivityClicked() {
        // The first time, the converter info screen also opens; the row is added in either case.
        if (!currentUser.getFlags().isHasSeenMinutesToStepsInfo()) {
            onConverterDetailsClicked();
        }
        addMinutesRowByUser();
    }

    @OnClick(R.id.btn_edit_activity)
    public void editActivityClicked() {
        btnEditActivity.setVisibility(View.GONE);

        // Every row in logRows is unlocked, the steps row included, and the button label is
        // updated since minute rows may now be editable.
        for (LogRow row : logRows) {
            row.setMinutesEditable(true);
        }

        updateSaveButtonText();
    }

    @OnClick(R.id.txt_connect_device)
    public void onConnectClicked() {
        goToDevices();
    }

    @Optional
    @OnClick(R.id.group_step_converter_header)
    public void onPhysicalActivityDetailsClicked() {
        Intent activityInfoIntent = new Intent(this, LogInfoActivity.class);
        activityInfoIntent.putExtra(LogInfoActivity.EXTRA_SHOW_PHYSICAL, true);
        activityInfoIntent.putExtra(LogInfoActivity.EXTRA_SHOW_FITBIT, currentUser.hasFitbit());
        startActivity(activityInfoIntent);
        detailsOpened = true;
    }

    public void onConverterDetailsClicked() {
        Intent activityInfoIntent = new Intent(this, LogInfoActivity.class);
        activityInfoIntent.putExtra(LogInfoActivity.EXTRA_SHOW_PHYSICAL, true);
        activityInfoIntent.putExtra(LogInfoActivity.EXTRA_SHOW_FITBIT, currentUser.hasFitbit());
        startActivity(activityInfoIntent);
        // Unlike the header click, this also records that the minutes-to-steps info was seen.
        updateUserFlags();
        detailsOpened = true;
    }

    @OnClick(R.id.txt_logging_behaviors_label)
    public void onBehaviorDetailsClicked() {
        Intent behaviorInfoIntent = new Intent(this, LogInfoActivity.class);
        behaviorInfoIntent.putExtra(LogInfoActivity.EXTRA_SHOW_LOGGING_BEHAVIOR, true);
        startActivity(behaviorInfoIntent);
        // This also sets the minutes-to-steps flag, the same flag the converter info screen sets.
        updateUserFlags();
        detailsOpened = true;
    }

    @OnClick(R.id.action_close_btn)
    public void onCloseClicked() {
        finish();
    }

    @OnClick(R.id.txt_log_save_button)
    public void onSaveButtonClicked() {
        // The entry is built before the keyboard is hidden and the save starts; no success message
        // is shown.
        Entry entry = buildEntry();
        Utils.hideKeyboard(this, lytSaveCancel);
        saveEntry(entry, false);
        LogUtil.logEvent("log", this);
    }

    @OnClick(R.id.txt_log_cancel_button)
    public void onCancelButtonClicked() {
        // Showing the current date again reads the stored entry and resets every row, which
        // discards unsaved edits.
        showDate(dateNavView.getLogDate());
    }

    @OnClick(R.id.txt_upcoming_label)
    public void onUpcomingClicked() {
        ArrayList<LocalDate> dates = dateNavView.getCurrentDates();
        // Adds the date seven days after the first shown date, so the info screen also covers the
        // next week's start; an empty list is passed unchanged.
        if (!dates.isEmpty()) dates.add(dates.get(0).plusWeeks(1));

        Intent dailyBehaviorIntent = new Intent(this, LogInfoActivity.class);
        dailyBehaviorIntent.putExtra(LogInfoActivity.EXTRA_SHOW_DAILY_BEHAVIOR, true);
        dailyBehaviorIntent.putExtra(LogInfoActivity.EXTRA_WEEK_NUMBER, dateNavView.getCurrentWeek());
        dailyBehaviorIntent.putExtra(LogInfoActivity.EXTRA_DAILY_BEHAVIORS_LABEL,
                PromotionManager.getCurrent().getDailyBehaviorsLabel());
        dailyBehaviorIntent.putExtra(LogInfoActivity.EXTRA_DATES, dates);

        startActivity(dailyBehaviorIntent);
    }

    @Override
    public void finish() {
        // With unsaved changes, closing asks for confirmation first.
        if (dirty)
            showUnsavedChangesDialog();
        else
            super.finish();
    }
    // endregion

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.progressiveStart();
    }

    @Override
    public void hideLoading() {
        progressBar.progressiveStop();
        // The bar stops its animation at once and is hidden 500 ms later on the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((d) -> progressBar.setVisibility(View.GONE));
    }

    @Override
    protected void onDestroy() {
        // In RxJava, a composite that has been unsubscribed also unsubscribes anything added to it
        // later, so callbacks arriving after destroy do not attach new listeners.
        exerciseChangeSubscriptions.unsubscribe();
        behaviorChangeSubscriptions.unsubscribe();
        notesSubscription.unsubscribe();
        initSubscriptions.unsubscribe();
        super.onDestroy();
    }

    public static void launchFromUrl(Context context, String url) {
        // Starts a back stack of the home screen with this screen on top, so going back from the
        // log lands on home.
        context.startActivities(TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, HomeActivity.class))
                .addNextIntent(new Intent(context, StepConverterLogActivity.class))
                .getIntents());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_converter_log;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_log;
    }
}

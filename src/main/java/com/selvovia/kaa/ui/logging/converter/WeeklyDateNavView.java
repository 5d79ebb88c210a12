/*
 * Shows a week strip of seven day buttons, Monday to Sunday, plus date and week labels,
 * previous/next week arrows and a jump-to-last-date button. The host first calls initDates so
 * minDate and maxDate exist, because setDate reads both for the week number and button states.
 * Every date change from arrows, the today button or a day tap goes through attemptSetDate, which
 * may first ask for confirmation. setDate refreshes labels, buttons and day states, then publishes
 * the date on getDateChanges. Day styling comes from entry and promotion lookups on the io
 * scheduler, applied on the main thread.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class WeeklyDateNavView extends LinearLayout {

    /**
     * Tension given to the OvershootInterpolator, so the indicator slightly passes its target
     * before settling.
     */
    private static final float INDICATOR_ANIMATION_TENSION = 0.8f;
    private static final long INDICATOR_ANIMATION_DURATION = 175; // ms

    @BindView(R.id.txt_log_date)
    TextView txtDate;

    @BindView(R.id.txt_log_week)
    TextView txtWeek;

    @BindView(R.id.btn_week_prev)
    ImageView btnWeekPrev;

    @BindView(R.id.btn_week_next)
    ImageView btnWeekNext;

    @BindView(R.id.btn_today)
    TextView btnToday;

    @BindView(R.id.lyt_day_buttons)
    ViewGroup lytDayButtons;

    @BindView(R.id.view_selection_indicator)
    View indicator;

    @BindString(R.string.log_week)
    String weekString;

    private List<DayButtonView> dayButtons;
    private View.OnClickListener dayClickListener;

    private LocalDate minDate;
    private LocalDate maxDate;

    /**
     * Stays null until the first non-null setDate, so updateDates and updateDayStates need a prior
     * setDate.
     */
    private LocalDate logDate;

    private boolean requiresConfirmation = false;
    /**
     * Checked only by the arrow and today handlers; a null setDate turns it off.
     */
    private boolean isEnabled = false;

    private DateTimeFormatter dateFormatter;

    /**
     * One-based week number counted from minDate, kept so getCurrentWeek can return it without
     * recomputing.
     */
    private long currentWeek;

    /**
     * A PublishSubject does not replay, so a subscriber only sees dates set after it subscribes.
     */
    private PublishSubject<LocalDate> dateChangeSubject = PublishSubject.create();

    private Context context;

    public WeeklyDateNavView(Context context) {
        super(context);
        init(context);
    }

    public WeeklyDateNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        inflate(context, R.layout.lyt_weekly_date_nav, this);
        // Binding must come before setupDays, which adds buttons into lytDayButtons.
        ButterKnife.bind(this);

        // Setup date formatter
        dateFormatter = DateTimeFormatter.ofPattern(DateUtil.FRIENDLY_FORMAT_MID, Locale.US);

        // Setup days
        setupDays();

        btnWeekPrev.setContentDescription(context.getString(R.string.previous_week));
        btnWeekNext.setContentDescription(context.getString(R.string.next_week));

        // first() takes only one contrast value, so later contrast changes do not recolour the
        // indicator.
        AccessibilityChannel.instance().getContrastModeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContrastModeUpdate);
    }

    private void onContrastModeUpdate(boolean isContrastModeOn) {
        indicator.setBackgroundColor(context.getResources().getColor(isContrastModeOn ? R.color.hc_date_nav_indicator : R.color.date_nav_indicator));
        invalidate();
    }

    public void initDates(LocalDate date, LocalDate min, LocalDate max, LocalDate endDate, LocalDate currentDate) {
        initDatesRange(min, max, endDate, currentDate);
        setDate(date);
    }

    public void initDatesRange(LocalDate min, LocalDate max, LocalDate endDate, LocalDate currentDate) {
        this.minDate = min;
        this.maxDate = max;

        // The label changes but the button always jumps to maxDate.
        btnToday.setText(endDate.isAfter(currentDate) ? R.string.button_last_day : R.string.button_today);
    }

    public void updateDates(LocalDate min, LocalDate max, LocalDate endDate, LocalDate currentDate) {
        // Only the range and button enablement change; logDate, labels and day states keep their
        // current values.
        initDatesRange(min, max, endDate, currentDate);
        updateButtonStatus();
    }

    private void setupDays() {
        dayClickListener = v -> onDayClicked((DayButtonView) v);

        dayButtons = new ArrayList<>();

        // Index i is the day offset from Monday that updateDayStates uses to give each button its
        // date.
        for (int i = 0; i < 7; i++) {
            final DayButtonView dayBtn = new DayButtonView(context).setDayIndex(i);

            dayButtons.add(dayBtn);
            lytDayButtons.addView(dayBtn);

            dayBtn.setOnClickListener(dayClickListener);
        }
    }

    // Date setters
    private void attemptSetDate(LocalDate date) {
        if (requiresConfirmation) {
            showConfirmationDialog(date);
        } else {
            setDate(date);
        }
    }

    private void setDate(LocalDate date) {
        // A null date disables the arrows and today button but keeps the previous logDate and
        // labels and emits nothing.
        if (date == null) {
            isEnabled = false;
            return;
        }

        logDate = date;
        isEnabled = true;

        updateDateText();
        updateWeekText();
        updateButtonStatus();
        updateDayStates();

        // Emitted last, so subscribers see the view already updated.
        dateChangeSubject.onNext(logDate);
    }

    private void updateDateText() {
        final String dateString = dateFormatter.format(logDate);

        // Keeps the first three characters as the short month and appends everything from the
        // first comma, or the first space if there is no comma; the formatted text must contain
        // one of them or substring throws.
        int start = dateString.indexOf(',');
        if (start == -1) {
            start = dateString.indexOf(' ');
        }

        final String smallMonth = dateString.substring(0, 3);
        final String actualDate = dateString.substring(start);

        txtDate.setText(smallMonth + actualDate);
    }

    private void updateWeekText() {
        // WEEKS.between counts whole seven-day spans from minDate, not calendar weeks: 13 days
        // after minDate gives 1 span, so week 2; 14 days gives week 3.
        currentWeek = ChronoUnit.WEEKS.between(minDate, logDate) + 1;
        txtWeek.setText(String.format(weekString, currentWeek));
    }

    private void updateButtonStatus() {
        // nextWeek is the Monday of the following week and prevWeek the Sunday of the previous
        // week, so each arrow is enabled only if at least one day of that neighbouring week lies
        // inside the range.
        final LocalDate nextWeek = logDate.plusWeeks(1).with(DayOfWeek.MONDAY);
        final LocalDate prevWeek = logDate.minusWeeks(1).with(DayOfWeek.SUNDAY);

        btnToday.setEnabled(!logDate.equals(maxDate));
        btnWeekNext.setEnabled(!nextWeek.isAfter(maxDate));
        btnWeekPrev.setEnabled(!prevWeek.isBefore(minDate));
    }

    public void updateDayStates() {
        // with(MONDAY) moves within the Monday-to-Sunday week, so a Sunday logDate maps six days
        // back.
        final LocalDate monday = logDate.with(DayOfWeek.MONDAY);

        for (final DayButtonView dayBtn : dayButtons) {
            final LocalDate date = monday.plusDays(dayBtn.getDayIndex());

            dayBtn.setDate(date);
            dayBtn.setSelected(date.isEqual(logDate));

            if (date.isEqual(logDate)) {
                updateIndicatorPosition(dayBtn);
            }

            // One lookup per day; results may arrive in any order, but each subscriber captured
            // its own button and date.
            EntriesManager.getSingleByDate(date)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entry -> updateDay(dayBtn, date, entry), LogUtil::logException);
        }
    }

    private void updateDay(DayButtonView dayBtn, LocalDate date, Entry entry) {
        // Set state: 0 = recorded, 1 = not recorded, 2 = out of range
        int state = 1;
        // The range check takes priority, so an out-of-range day with a recorded entry still gets
        // state 2.
        if (date.isAfter(maxDate) || date.isBefore(minDate)) {  // outside the selectable range
            state = 2;
        } else if (entry.isRecorded()) {
            state = 0;
        }
        dayBtn.setState(state);

        // Update style if valid entry exists
        if (entry.isRecorded()) {
            PromotionManager.getLevelSingle(entry.getLevelEarned())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(promoLevel -> applyDayLevelColor(dayBtn, promoLevel), LogUtil::logException);
        } else {
            dayBtn.adjustStyle();
        }
    }

    private void applyDayLevelColor(DayButtonView button, PromotionLevel level) {
        // A missing or empty level falls back to the default style.
        if (level == null || level.isEmpty()) {
            button.adjustStyle();
        } else {
            button.adjustStyle(level.getDayBackgroundRes(), level.getColor(context));
        }
    }

    private void updateIndicatorPosition(final DayButtonView btnDay) {
        // Update indicator position
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        // Width and x come from the button's last layout pass, inset by its margin on both sides.
        params.width = btnDay.getWidth() - btnDay.margin * 2;

        final float endX = btnDay.getX() + btnDay.margin;
        // Moves the indicator by translationX, leaving its layout position unchanged.
        getIndicatorAnimator(indicator, endX).start();
    }

    private LocalDate changeWeek(int changeAmount) {
        // Moves by whole weeks and lands on that week's Sunday, capped at maxDate: from a
        // Wednesday, +1 gives next week's Sunday, or maxDate if that Sunday is later.
        return DateUtil.min(logDate.plusWeeks(changeAmount).with(DayOfWeek.SUNDAY), maxDate);
    }

    // Observables
    public Observable<LocalDate> getDateChanges() {
        return dateChangeSubject.asObservable();
    }

    // Event handlers
    @OnClick(R.id.btn_week_prev)
    public void onPreviousDateClicked() {
        if (!isEnabled) return;
        attemptSetDate(changeWeek(-1));
    }

    @OnClick(R.id.btn_week_next)
    public void onNextDateClicked() {
        if (!isEnabled) return;
        attemptSetDate(changeWeek(1));
    }

    @OnClick(R.id.btn_today)
    public void onTodayButtonClicked() {
        if (!isEnabled) return;
        attemptSetDate(maxDate);
    }

    private void onDayClicked(DayButtonView btnDay) {
        // Uses the date stored on the button by updateDayStates; this path does not check
        // isEnabled.
        attemptSetDate(btnDay.getDate());
    }

    // Public functions
    public void setRequiresConfirmation(boolean requiresConfirmation) {
        this.requiresConfirmation = requiresConfirmation;
    }

    public long getCurrentWeek() {
        return currentWeek;
    }

    /**
     * Dates in button order, Monday first.
     */
    public ArrayList<LocalDate> getCurrentDates() {
        final ArrayList<LocalDate> out = new ArrayList<>();
        for (DayButtonView button : dayButtons) {
            out.add(button.getDate());
        }
        return out;
    }

    public LocalDate getLogDate() {
        return logDate;
    }

    private ValueAnimator getIndicatorAnimator(final View view, final float to) {
        // Starting from the current translationX lets a new animation begin from wherever an
        // unfinished one left the indicator.
        ValueAnimator animator = ValueAnimator.ofFloat(view.getTranslationX(), to);
        animator.addUpdateListener(animation -> {
            view.setTranslationX((float) animation.getAnimatedValue());
        });

        animator.setDuration(INDICATOR_ANIMATION_DURATION);
        animator.setInterpolator(new OvershootInterpolator(INDICATOR_ANIMATION_TENSION));

        return animator;
    }

    private void showConfirmationDialog(LocalDate toDate) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.leave_are_you_sure)
                .setMessage(R.string.leave_unsaved_changes)
                .setPositiveButton(R.string.leave_confirm, (dialog, buttonId) -> setDate(toDate))
                .setNegativeButton(R.string.leave_cancel, null)
                .show();
    }
}

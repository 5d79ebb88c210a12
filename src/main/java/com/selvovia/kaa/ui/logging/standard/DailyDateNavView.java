/*
 * Shows the current log date with previous, next, today and calendar controls, and keeps moves
 * within a minimum and maximum date. initDates or initDatesRange must set the range first, because
 * updateButtonStatus and the calendar dialog read minDate and maxDate. Every move the user makes
 * goes through attemptSetDate, which either applies it or, when confirmation is required, asks
 * first. setDate then stores the date, refreshes the text and buttons, and emits the date on the
 * subject read through getDateChanges. The controls ignore clicks until a non-null date has been
 * set.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.DateUtil;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DailyDateNavView extends LinearLayout {
    private Context context;

    /**
     * When true, each date move first shows a confirmation dialog and only applies after the user
     * confirms.
     */
    private boolean requiresConfirmation = false;

    /**
     * Set by setDate: true after a non-null date, false after null. Every click handler checks it
     * before acting.
     */
    private boolean isEnabled = false;

    private LocalDate minDate;

    private LocalDate maxDate;

    /**
     * Null until the first setDate with a non-null date.
     */
    private LocalDate logDate;

    private PublishSubject<LocalDate> dateChangeSubject = PublishSubject.create();

    @BindView(R.id.txt_log_date) TextView txtDate;
    @BindView(R.id.btn_date_prev) ImageView btnDatePrev;
    @BindView(R.id.btn_date_next) ImageView btnDateNext;
    @BindView(R.id.btn_today) Button btnToday;
    @BindView(R.id.btn_calendar) ImageView btnCalendar;
    @BindColor(R.color.text_primary_dark_context) int txtTodayEnabled;
    @BindColor(R.color.tint_disabled_dark_context) int txtTodayDisabled;
    private DateTimeFormatter dateFormatter;

    public DailyDateNavView(Context context) {
        super(context);
        init(context);
    }

    public DailyDateNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_daily_date_nav, this);
        ButterKnife.bind(this);
        // A fixed US locale keeps the formatted date the same whatever the device language is.
        dateFormatter = DateTimeFormatter.ofPattern(DateUtil.FRIENDLY_FORMAT, Locale.US);
    }

    /**
     * The range is set before setDate so that the button states are computed against the new
     * bounds.
     */
    public void initDates(LocalDate logDate, LocalDate minDate, LocalDate maxDate, LocalDate today, LocalDate lastDate) {
        initDatesRange(minDate, maxDate, today, lastDate);
        setDate(logDate);
    }

    public void initDatesRange(LocalDate minDate, LocalDate maxDate, LocalDate today, LocalDate lastDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        // When today is already past lastDate, the button is labelled as the last day instead of
        // today; it jumps to maxDate either way.
        btnToday.setText(today.isAfter(lastDate) ? R.string.button_last_day : R.string.button_today);
    }

    public void updateDates(LocalDate minDate, LocalDate maxDate, LocalDate today, LocalDate lastDate) {
        initDatesRange(minDate, maxDate, today, lastDate);
        // Skipped before any date is set, because updateButtonStatus reads logDate.
        if (logDate != null) updateButtonStatus();
    }

    private void attemptSetDate(LocalDate logDate) {
        if (requiresConfirmation) {
            // The dialog applies the date only on confirm, and cancelling leaves the current date
            // unchanged.
            showConfirmationDialog(logDate);

            return;
        }

        setDate(logDate);
    }

    private void setDate(LocalDate logDate) {
        // Null only disables the controls: the previously stored date is kept and nothing is
        // emitted.
        if (logDate == null) {
            isEnabled = false;
            return;
        }

        this.logDate = logDate;
        isEnabled = true;

        updateDateText();
        updateButtonStatus();

        // Emitted on every call with a non-null date, even when it equals the previous one.
        dateChangeSubject.onNext(this.logDate);
    }

    private void updateDateText() {
        txtDate.setText(dateFormatter.format(logDate));
    }

    private void updateButtonStatus() {
        LocalDate minusDay = logDate.minusDays(1);
        LocalDate plusDay = logDate.plusDays(1);

        // The today button jumps to maxDate, so it is disabled when the log date is already there.
        btnToday.setEnabled(!logDate.equals(maxDate));
        // With logDate equal to maxDate, the next day lies past the maximum and the next arrow is
        // hidden; the previous arrow works the same way against minDate.
        btnDateNext.setVisibility(plusDay.isAfter(maxDate) ? GONE : VISIBLE);
        btnDatePrev.setVisibility(minusDay.isBefore(minDate) ? GONE : VISIBLE);
        btnToday.setTextColor(btnToday.isEnabled() ? txtTodayEnabled : txtTodayDisabled);
    }

    private void changeDate(int days) {
        // Does no range check itself, so staying in range depends on the arrows being hidden at
        // the bounds.
        attemptSetDate(logDate.plusDays(days));
    }

    public Observable<LocalDate> getDateChanges() {
        return dateChangeSubject.asObservable();
    }

    private void onCalendarDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run from 0 while LocalDate months run from 1, so month 0 becomes
        // January.
        LocalDate selected = LocalDate.of(year, monthOfYear + 1, dayOfMonth);

        attemptSetDate(selected);
    }

    public void setRequiresConfirmation(boolean requiresConfirmation) {
        this.requiresConfirmation = requiresConfirmation;
    }

    public LocalDate getLogDate() {
        return logDate;
    }

    @OnClick(R.id.btn_date_prev)
    public void onPreviousDateClicked() {
        if (!isEnabled) return;

        changeDate(-1);
    }

    @OnClick(R.id.btn_date_next)
    public void onNextDateClicked() {
        if (!isEnabled) return;

        changeDate(1);
    }

    @OnClick(R.id.btn_today)
    public void onTodayButtonClicked() {
        if (!isEnabled) return;

        attemptSetDate(maxDate);
    }

    @OnClick(R.id.btn_calendar)
    public void onCalendarClicked() {
        if (!isEnabled) return;

        int year = logDate.getYear();
        // The reverse conversion, turning the 1-based month into the picker's 0-based month.
        int month = logDate.getMonthValue() - 1;
        int day = logDate.getDayOfMonth();

        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DatePicker, (view, year1, month1, dayOfMonth) -> onCalendarDatePicked(view, year1, month1, dayOfMonth), year, month, day);
        // Limits the picker to the allowed range, converting each bound to epoch milliseconds
        // through DateUtil.localToUtil.
        dialog.getDatePicker().setMinDate(DateUtil.localToUtil(minDate).getTime());
        dialog.getDatePicker().setMaxDate(DateUtil.localToUtil(maxDate).getTime());
        dialog.show();
    }

    private void showConfirmationDialog(LocalDate date) {
        // Confirming calls setDate directly, so no second prompt appears; the negative button has
        // no listener and only closes the dialog.
        new AlertDialog.Builder(context).setTitle(R.string.leave_are_you_sure)
                .setMessage(R.string.leave_unsaved_changes)
                .setPositiveButton(R.string.leave_confirm, (dialog1, which) -> setDate(date))
                .setNegativeButton(R.string.leave_cancel, null)
                .show();
    }
}

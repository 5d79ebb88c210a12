/*
 * The steps row of the converter log, which shows and edits an entry's total exercise steps. Three
 * display modes set its label, buttons, backgrounds and input type: device steps with an optional
 * override button, override steps with a sync button, and manual steps. Clicks on the override and
 * sync buttons are only forwarded through subjects, so a caller has to switch modes. buildEntry
 * writes the parsed steps into the entry, and getValue reads the same number but returns 0 instead
 * of throwing.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.ui.logging.LogRow;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ConverterStepsRowView extends FrameLayout implements LogRow {

    @BindView(R.id.txt_steps_label) TextView txtStepsLabel;
    @BindView(R.id.txt_steps) EditText txtSteps;
    @BindView(R.id.txt_steps_overwrite_button) TextView txtOverrideButton;
    @BindView(R.id.txt_steps_sync_button) TextView txtSyncButton;

    @BindView(R.id.view_device_steps_border) View deviceStepsBorderView;

    /**
     * Only the steps field counts as an input for getInputViews.
     */
    @BindViews({R.id.txt_steps}) List<View> inputViews;

    private Context context;
    /**
     * Nothing in this class changes the mode on a click; subscribers to getEditClicks and
     * getSyncClicks decide what follows.
     */
    private PublishSubject<View> editClicksSubject = PublishSubject.create();
    private PublishSubject<View> syncClicksSubject = PublishSubject.create();

    /**
     * Pixel sizes; the large padding is used in the device and override modes, the small one in
     * manual mode.
     */
    @BindDimen(R.dimen.steps_label_padding_large) int stepsLabelPaddingLarge;
    @BindDimen(R.dimen.steps_label_padding_small) int stepsLabelPaddingSmall;

    /**
     * Mirrors the last call to setStepsEditable.
     */
    boolean editable = true;

    public ConverterStepsRowView(final Context context) {
        super(context);
        init(context);
    }

    public ConverterStepsRowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_converter_steps_row, this);

        ButterKnife.bind(this);
    }

    public int getValue() {

        try {
            // Any parse failure gives 0, e.g. empty text, or "99999999999", which overflows int.
            return Integer.valueOf(txtSteps.getText().toString());
        }
        catch (Throwable ex) {
            return 0;
        }
    }

    @Override
    public void showValue(Entry entry) {
        txtSteps.setText(String.valueOf(entry.getExerciseSteps()));
        // A value of 0 is selected when the field gets focus, so the first keystroke replaces it.
        txtSteps.setSelectAllOnFocus(entry.getExerciseSteps() == 0);
    }

    /**
     * Empty on purpose: this row has no minutes to lock or unlock.
     */
    @Override
    public void setMinutesEditable(boolean editable) {

    }

    @Override
    public Entry buildEntry(Entry entry) {

        final String valueAsStr = txtSteps.getText().toString();
        // Empty text maps to 0; non-empty text goes straight to parseInt with no catch around it.
        final int value = valueAsStr.isEmpty() ? 0 : Integer.parseInt(valueAsStr);

        entry.setExerciseSteps(value);
        return entry;
    }

    @Override
    public Observable<?> getValueChanges() {

        // Each call builds a new stream; skip(1) drops the text emitted on subscribe, and
        // unsubscribeOn keeps removal of the text watcher on the main thread.
        return RxTextView.textChanges(txtSteps)
                .skip(1)
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }

    @Override
    public void clear() {
    }

    public void displayDeviceSteps(final boolean isEditable) {

        txtStepsLabel.setText(R.string.converter_log_steps_label_device);

        txtOverrideButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        txtSyncButton.setVisibility(View.GONE);
        // The device border shows only in this mode.
        deviceStepsBorderView.setVisibility(View.VISIBLE);

        // Set steps view to same background as label
        txtStepsLabel.setPadding(stepsLabelPaddingLarge, 0, stepsLabelPaddingLarge, 0);
        txtStepsLabel.setBackground(null);
        txtSteps.setBackground(null);

        // Device steps are shown read-only.
        setStepsEditable(false);
    }

    public void displayOverrideSteps() {

        txtStepsLabel.setText(R.string.converter_log_steps_label_override);

        txtOverrideButton.setVisibility(View.GONE);
        txtSyncButton.setVisibility(View.VISIBLE);
        deviceStepsBorderView.setVisibility(GONE);

        // Add extra padding on label for icon buttons, and set a different background on the steps
        txtStepsLabel.setPadding(stepsLabelPaddingLarge, 0, stepsLabelPaddingLarge, 0);
        txtStepsLabel.setBackgroundResource(R.drawable.shape_rect_input_field_disabled);
        txtSteps.setBackgroundResource(R.drawable.shape_rect_widget_light_context);

        setStepsEditable(true);
    }

    public void displayManualSteps() {

        txtStepsLabel.setText(R.string.converter_log_steps_label_manual);

        txtOverrideButton.setVisibility(View.GONE);
        txtSyncButton.setVisibility(View.GONE);
        deviceStepsBorderView.setVisibility(View.GONE);

        // Undo extra padding intended for icon buttons
        txtStepsLabel.setPadding(stepsLabelPaddingSmall, 0, stepsLabelPaddingSmall, 0);
        txtStepsLabel.setBackground(null);
        txtSteps.setBackgroundResource(R.drawable.shape_rect_widget_light_context);

        setStepsEditable(true);
    }

    private void setStepsEditable(final boolean editable) {

        this.editable = editable;
        // TYPE_NULL takes keyboard input away from the field, while TYPE_CLASS_NUMBER restores
        // numeric entry.
        txtSteps.setInputType(editable ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NULL);
    }

    public Observable<View> getEditClicks() {
        return editClicksSubject.asObservable();
    }

    public Observable<View> getSyncClicks() {
        return syncClicksSubject.asObservable();
    }

    @OnClick(R.id.txt_steps_overwrite_button)
    public void onEditClicked(final View view) {
        editClicksSubject.onNext(view);
    }

    @OnClick(R.id.txt_steps_sync_button)
    public void onSyncClicked(final View view) {
        syncClicksSubject.onNext(view);
    }
}

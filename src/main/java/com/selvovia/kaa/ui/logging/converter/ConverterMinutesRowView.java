/*
 * A single converter log row that pairs an activity chosen in a spinner with a number of minutes.
 * Depending on setMinutesEditable, the minutes are either typed into a field or shown read-only
 * next to a step count worked out from the activity's steps-per-minute rate. showValue loads the
 * minutes and the activity for the entry activity whose id equals entryActivityId, and buildEntry
 * appends an EntryActivity with the chosen activity id and the minutes to a given Entry. Text
 * edits, spinner changes and removal all push an item into valueChangeSubject, and removal also
 * emits the row itself through rowRemovedSubject. setPromotionActivityNames has to run before
 * showValue, buildEntry or spinner callbacks, because activityNames stays null until then.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryActivity;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.logging.LogRow;
import com.selvovia.kaa.ui.views.CustomLoggingSpinnerAdapter;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class ConverterMinutesRowView extends FrameLayout implements LogRow {

    @BindView(R.id.spinner_activity) Spinner activitySpinner;
    @BindView(R.id.frame_spinner) ViewGroup lytSpinnerFrame;
    @BindView(R.id.img_dropdown_indicator) ImageView imgDropdown;
    @BindView(R.id.btn_remove) View btnRemove;
    @BindView(R.id.txt_value) EditText txtValue;

    /**
     * Spinner, value field and remove button in that order, handed out by getInputViews so a
     * caller can treat the row's inputs as a group.
     */
    @BindViews({R.id.spinner_activity, R.id.txt_value, R.id.btn_remove})
    List<View> inputViews;

    @BindView(R.id.lyt_row_editable) ViewGroup lytRowEditable;
    @BindView(R.id.lyt_row_uneditable) ViewGroup lytRowUneditable;
    @BindView(R.id.txt_uneditable_name) TextView txtUneditableName;
    @BindView(R.id.txt_uneditable_value) TextView txtUneditableValue;

    /**
     * Format string that showSteps fills with the activity name first and the minutes second.
     */
    @BindString(R.string.converter_log_activity_label) String uneditableNameLabel;

    private Context context;
    /**
     * Selects which EntryActivity of an Entry this row shows, and becomes the id of the
     * EntryActivity that buildEntry creates; when it is null, setEntryActivityId opens the
     * spinner.
     */
    private Long entryActivityId;
    /**
     * Stays null until showValue finds a matching activity; showMinutes turns null into empty
     * text, while showSteps and buildEntry count it as 0.
     */
    private Integer minutes = null;
    private boolean editable = false;
    private ArrayAdapter<String> activitiesAdapter;
    private List<String> activityNames;
    private PublishSubject<ConverterMinutesRowView> rowRemovedSubject = PublishSubject.create();
    /**
     * Carries mixed item types (typed text, a spinner position, or true on removal), hence Object;
     * the serialized wrapper delivers items from these different sources one at a time.
     */
    private SerializedSubject<Object, Object> valueChangeSubject = new SerializedSubject<>(PublishSubject.create());
    private CustomLoggingSpinnerAdapter customSpinnerAdapter;
    private PromotionActivity promotionActivity;

    public ConverterMinutesRowView(final Context context) {
        super(context);
        init(context);
    }

    public ConverterMinutesRowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_converter_minutes_row, this);

        ButterKnife.bind(this);

        // Both subscriptions are made once per view and are not disposed anywhere in this class.
        getTextChanges();
        getSpinnerSelections();

        // Makes screen readers announce a fixed description for the minutes field instead of the
        // field's own text.
        AccessibilityDelegate accessibilityDelegate = new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(context.getString(R.string.set_minutes_content_description));
            }
        };

        txtValue.setAccessibilityDelegate(accessibilityDelegate);
    }

    public void setPromotionActivityNames(final List<String> activityNames) {
        this.activityNames = activityNames;
        setupSpinner(this.activityNames);
    }

    private void setupSpinner(final List<String> activityNames) {

        activitiesAdapter = new ArrayAdapter<>(context, R.layout.lyt_spinner_item, activityNames);
        activitiesAdapter.setDropDownViewResource(R.layout.lyt_spinner_dropdown_item);
        // This prompt-bearing adapter, not activitiesAdapter, is the one the spinner displays.
        customSpinnerAdapter = new CustomLoggingSpinnerAdapter(context, R.string.choose_an_activity, R.layout.lyt_spinner_dropdown_item, activityNames);
        activitySpinner.setAdapter(customSpinnerAdapter);
        // Preselects the first name that PromotionManager can resolve, e.g. with names [Walk,
        // Swim] where only Swim resolves, the selection is index 1.
        activitySpinner.setSelection(activityNames.indexOf(getNextValidActivity().getName()));
    }

    public void setEntryActivityId(final Long entryActivityId) {
        this.entryActivityId = entryActivityId;

        // A row with no existing entry activity opens the dropdown at once so the user picks an
        // activity first.
        if (entryActivityId == null)
            activitySpinner.performClick();
    }

    private void setSpinnerSelection(Long activityId) {

        // Also stores the activity that showSteps and onSpinnerItemSelected read later; if the
        // lookup gives null, the field becomes null and the spinner keeps its current selection.
        promotionActivity = PromotionManager.getActivity(activityId);

        if (promotionActivity != null)
            activitySpinner.setSelection(activityNames.indexOf(promotionActivity.getName()));
    }

    private void getTextChanges() {

        // skip(1) drops the current text that textChanges emits on subscribe; any later setText,
        // including the one in showMinutes, is forwarded like a typed edit.
        RxTextView.textChanges(txtValue)
                .skip(1)
                .subscribe(
                        val -> ConverterMinutesRowView.this.onTextChanged(val),
                        LogUtil::logException
                );
    }

    private void onTextChanged(final CharSequence val) {

        valueChangeSubject.onNext(val);
    }

    private void getSpinnerSelections() {

        // Negative positions (no selection) are filtered out, and skip(1) then drops the first
        // valid selection, such as the preselection setupSpinner makes, so only later picks move
        // focus to the value field and open the keyboard.
        RxAdapterView.itemSelections(activitySpinner)
                .filter(item -> item >= 0)
                .skip(1)
                .subscribe(val -> {
                    txtValue.requestFocus();
                    Utils.showKeyboard(context, txtValue);
                });
    }

    @Override
    public void showValue(final Entry entry) {

        // Every matching activity is applied, so if several share the id the last one wins; if
        // none match, or entryActivityId is null, the row keeps its current state.
        for (EntryActivity entryActivity : entry.getEntryExerciseActivities()) {

            if (entryActivity.getId().equals(entryActivityId)) {

                minutes = entryActivity.getValue();
                setSpinnerSelection(entryActivity.getExerciseActivityId());
                updateValue();
            }
        }
    }

    private void updateValue() {

        // Only the layout that is currently visible gets refreshed, which is why
        // setMinutesEditable calls this again after switching layouts.
        if (editable)
            showMinutes(minutes);
        else
            showSteps(minutes);
    }

    private void showMinutes(final Integer minutes) {
        txtValue.setText((minutes == null) ? "" : String.valueOf(minutes));
    }

    private void showSteps(final Integer minutes) {

        if (promotionActivity != null) {

            txtUneditableName.setText(String.format(uneditableNameLabel, promotionActivity.getName(), minutes));

            // Example: 30 minutes at 100 steps per minute shows 3000; null minutes shows 0.
            final int steps = (minutes == null ? 0 : minutes) * promotionActivity.getStepsPerMinute();
            txtUneditableValue.setText(String.valueOf(steps));
            // The plural resource picks the wording that matches the step count, e.g. one versus
            // many.
            txtUneditableValue.setContentDescription(String.format(this.getResources().getQuantityString(R.plurals.steps, steps), steps));
        }
    }

    @Override
    public Entry buildEntry(final Entry entry) {

        // Comes from the spinner selection, falling back to the first resolvable activity when the
        // selected name does not resolve.
        long activityId = getSelectedActivity().getId();

        int value = 0;

        // Editable rows read the typed text, where "" gives 0 and "45" gives 45; read-only rows
        // use the stored minutes.
        if (editable) {

            final String valueAsStr = txtValue.getText().toString();

            if (!valueAsStr.isEmpty())
                value = Integer.parseInt(valueAsStr);
        }
        else {
            value = (minutes == null) ? 0 : minutes;
        }

        final EntryActivity entryActivity = new EntryActivity(entryActivityId, activityId, value);

        // Appends rather than replaces, so building twice into the same Entry adds two
        // EntryActivity items.
        entry.getEntryExerciseActivities().add(entryActivity);

        return entry;
    }

    private PromotionActivity getSelectedActivity() {

        int index = activitySpinner.getSelectedItemPosition();

        //TODO: Look into better way to get activity Id from selection. Also if they deselect the spinner we naively handle the null.
        PromotionActivity act = PromotionManager.getActivityByName(activityNames.get(index));

        if (act == null)
            act = getNextValidActivity();

        return act;
    }

    private PromotionActivity getNextValidActivity() {

        PromotionActivity act = null;

        // Searches in list order and stops at the first name PromotionManager resolves; the result
        // is null if none resolve.
        for (String name : activityNames) {

            act = PromotionManager.getActivityByName(name);

            if (act != null) {
                break;
            }
        }

        return act;
    }

    @Override
    public void setMinutesEditable(final boolean editable) {
        this.editable = editable;
        // Exactly one of the two layouts is visible at any time.
        this.lytRowEditable.setVisibility(editable ? View.VISIBLE : View.GONE);
        this.lytRowUneditable.setVisibility(editable ? View.GONE : View.VISIBLE);
        updateValue();
    }

    @Override
    public void clear() {
    }

    @Override
    public Observable<?> getValueChanges() {
        return valueChangeSubject.asObservable();
    }

    public Observable<ConverterMinutesRowView> getRowRemovals() {
        return rowRemovedSubject.asObservable();
    }

    public void onSpinnerItemSelected(final Spinner spinner, final int position) {

        // Emits only once an activity has been loaded by showValue and the picked position differs
        // from it. Example: loaded activity at index 2, a pick of 2 emits nothing and a pick of 0
        // emits 0. promotionActivity is not updated here, so later picks are still compared with
        // the loaded activity.
        if (promotionActivity != null) {

            if (position != activityNames.indexOf(promotionActivity.getName()))
                valueChangeSubject.onNext(position);
        }
    }

    @OnClick(R.id.btn_remove)
    public void onRemoveClicked() {
        // The row is announced for removal first, then listeners of value changes are told
        // something changed.
        rowRemovedSubject.onNext(this);
        valueChangeSubject.onNext(true);
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }

    public boolean isEditable() {
        return editable;
    }
}

/*
 * One editable row for logging minutes spent on an activity: a spinner of activity names, a
 * minutes field and a remove button. The caller supplies the names and the entry-activity id.
 * showValue then fills the row from an Entry, and buildEntry appends the row's values to an Entry.
 * getValueChanges merges spinner changes away from the shown activity, text edits after the first
 * and removals. getRowRemovals emits the row itself so the owner can take it out.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryActivity;
import com.selvovia.kaa.data.promotions.PromotionActivity;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.logging.LogRow;
import com.selvovia.kaa.ui.views.CustomLoggingSpinnerAdapter;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class MinutesRowView extends FrameLayout implements LogRow {

    @BindView(R.id.spinner_activity)
    Spinner activitySpinner;
    @BindView(R.id.txt_value)
    EditText txtValue;
    @BindView(R.id.btn_remove)
    View btnRemove;
    /**
     * The same three views as above, gathered in order spinner, text, remove, for the LogRow
     * contract.
     */
    @BindViews({R.id.spinner_activity, R.id.txt_value, R.id.btn_remove})
    List<View> inputViews;

    private Context context;
    private List<String> activityNames;
    /**
     * Carries spinner changes away from the shown activity and removals, as merged into
     * getValueChanges.
     */
    private PublishSubject<Object> valueChangeSubject = PublishSubject.create();
    private PublishSubject<MinutesRowView> rowRemovedSubject = PublishSubject.create();
    private CustomLoggingSpinnerAdapter customSpinnerAdapter;
    /**
     * Id of the entry activity this row edits; null for a new row, which matches nothing in
     * showValue.
     */
    private Long entryActivityId;
    /**
     * The activity last shown by showValue; while it is null, spinner changes emit nothing on
     * valueChangeSubject.
     */
    private PromotionActivity promotionActivity;

    public MinutesRowView(Context context) {
        super(context);
        init(context);
    }

    public MinutesRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_minutes_row, this);
        ButterKnife.bind(this);
        // Subscribed during construction, before any adapter is set, so later selections reach it.
        this.getSpinnerSelections();
    }

    /**
     * The given list is changed in place, so it must be mutable. The first "Other" is moved to the
     * end, for example ["Other","Run","Bike"] becomes ["Run","Bike","Other"]; without an "Other"
     * the order is kept.
     */
    public void setPromotionActivityNames(List<String> activityNames) {
        this.activityNames = activityNames;
        if (this.activityNames.remove("Other")) {
            this.activityNames.add("Other");
        }
        this.setupSpinner(this.activityNames);
    }

    private void setupSpinner(List<String> activityNames) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.lyt_spinner_item, activityNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner shows the custom adapter, which is given the choose-an-activity prompt
        // string and the same names list.
        customSpinnerAdapter = new CustomLoggingSpinnerAdapter(context, R.string.choose_an_activity, R.layout.lyt_spinner_dropdown_item, activityNames);
        this.activitySpinner.setAdapter(customSpinnerAdapter);
    }

    @Override
    public void setMinutesEditable(boolean editable) {
    }

    public void setEntryActivityId(Long entryActivityId) {
        this.entryActivityId = entryActivityId;
        // A new row opens the activity dropdown at once so the user picks an activity first.
        if (entryActivityId == null) {
            this.activitySpinner.performClick();
        }
    }

    private void setSpinnerSelection(Long exerciseActivityId) {
        // Also records promotionActivity, which onSpinnerItemSelected compares against; an unknown
        // id leaves the selection unchanged.
        promotionActivity = PromotionManager.getActivity(exerciseActivityId);
        if (promotionActivity != null) {
            int position = this.activityNames.indexOf(promotionActivity.getName());
            this.activitySpinner.setSelection(position);
        }
    }

    private void getSpinnerSelections() {
        // Subscribing sets the spinner's single item-selected listener, which replaces the one
        // that ButterKnife.bind set just before, so doOnNext calls onSpinnerItemSelected itself.
        // skip(1) drops the selection reported on subscribe, so focus and the keyboard move to the
        // minutes field only after a real pick.
        RxAdapterView.itemSelections(activitySpinner)
                .filter(position -> position >= 0)
                .doOnNext(position -> onSpinnerItemSelected(activitySpinner, position))
                .skip(1)
                .subscribe(position -> {
                    txtValue.requestFocus();
                    Utils.showKeyboard(context, txtValue);
                });
    }

    @Override
    public void showValue(Entry entry) {
        // Only the first entry activity whose id equals entryActivityId is shown; equals(null) is
        // false, so a row with a null id stays blank.
        List<EntryActivity> activities = entry.getEntryExerciseActivities();
        for (EntryActivity entryActivity : activities) {
            if (entryActivity.getId().equals(this.entryActivityId)) {
                this.setSpinnerSelection(entryActivity.getExerciseActivityId());
                txtValue.setText(String.valueOf(entryActivity.getValue()));
                break;
            }
        }
    }

    @Override
    public Entry buildEntry(Entry entry) {
        // Only positions inside the names list are used; -1, meaning nothing is selected, leaves
        // entry unchanged.
        int position = activitySpinner.getSelectedItemPosition();
        if (position >= 0 && position <= activityNames.size() - 1) {
            String activityName  = this.activityNames.get(position);
            // Names are mapped back to activities by name; a name with no activity adds nothing.
            PromotionActivity promotionActivity = PromotionManager.getActivityByName(activityName);
            if (promotionActivity == null) {
                return entry;
            }
            long activityId = promotionActivity.getId();
            String value = txtValue.getText().toString();
            // An empty field counts as 0 and "45" as 45; parseInt throws NumberFormatException for
            // non-digit text or values beyond int range.
            int minutes = value.isEmpty() ? 0 : Integer.parseInt(value);
            EntryActivity entryActivity = new EntryActivity(this.entryActivityId, activityId, minutes);
            entry.getEntryExerciseActivities().add(entryActivity);
        }
        return entry;
    }

    @Override
    public void clear() {

    }

    @Override
    public Observable<?> getValueChanges() {
        // skip(1) drops the current text that textChanges emits on subscribe, such as the value
        // set by showValue. Each call builds a new merged stream.
        return valueChangeSubject.asObservable().mergeWith(RxTextView.textChanges(txtValue).skip(1));
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }

    public Observable<MinutesRowView> getRowRemovals() {
        return rowRemovedSubject.asObservable();
    }

    @OnItemSelected(R.id.spinner_activity)
    public void onSpinnerItemSelected(Spinner spinner, int position) {
        if (promotionActivity != null) {
            // With "Run" shown at index 0, choosing index 2 emits 2 and choosing 0 again emits
            // nothing.
            if (position != activityNames.indexOf(promotionActivity.getName())) {
                valueChangeSubject.onNext(position);
            }
        }
    }

    @OnClick(R.id.btn_remove)
    public void onRemoveClicked() {
        // The removal is emitted before the value change, so the owner sees the row leave before
        // the change notification.
        rowRemovedSubject.onNext(this);
        valueChangeSubject.onNext(true);
    }
}

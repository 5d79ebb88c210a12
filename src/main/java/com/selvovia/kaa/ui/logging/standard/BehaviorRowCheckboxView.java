/*
 * Shows one behavior as a row with an icon, an HTML-formatted label and a checkbox, and maps the
 * checkbox to a logged value of 0 or 1. setBehavior must run before showValue or buildEntry,
 * because both read the stored behavior. showValue and buildEntry each take one of two paths: a
 * DailyBehavior carries its own logged state and value, while any other behavior is matched by id
 * against the entry's behavior list. Every checked-state change is pushed through a subject that
 * callers read through getValueChanges.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.BehaviorDefinition;
import com.selvovia.kaa.data.entries.DailyBehavior;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.ui.logging.LogRow;
import com.selvovia.kaa.util.TextUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BehaviorRowCheckboxView extends FrameLayout implements LogRow {
    private Context context;
    private BehaviorDefinition behavior;

    @BindView(R.id.img_behavior_icon) ImageView imgIcon;
    @BindView(R.id.txt_behavior_name) TextView txtName;
    @BindView(R.id.checkbox) CheckBox checkBox;

    /**
     * Holds the label and the checkbox, in that order, and is handed out by getInputViews.
     */
    @BindViews({R.id.txt_behavior_name, R.id.checkbox }) List<View> inputViews;

    /**
     * Fed only from onCheckChanged, so changes made by showValue and clear are emitted as well,
     * whenever they actually flip the box.
     */
    private PublishSubject<Boolean> checkBoxSubject = PublishSubject.create();

    public BehaviorRowCheckboxView(Context context) {
        super(context);
        init(context, false);
    }

    public BehaviorRowCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    /**
     * isDailyView picks the daily row layout instead of the standard one.
     */
    public BehaviorRowCheckboxView(Context context, boolean isDailyView) {
        super(context);
        init(context, isDailyView);
    }

    private void init(Context context, boolean isDailyView) {
        this.context = context;
        // The layout must be inflated into this view before ButterKnife.bind, or the id lookups
        // find nothing.
        inflate(context, isDailyView ? R.layout.lyt_daily_behavior_checkbox_row : R.layout.lyt_behavior_checkbox_row, this);
        ButterKnife.bind(this);
    }

    public void setBehavior(BehaviorDefinition behavior) {
        this.behavior = behavior;

        txtName.setText(TextUtils.formatHtml(behavior.getLabel()));
        // Lets links inside the HTML-formatted label respond to taps.
        txtName.setMovementMethod(new LinkMovementMethod());
        Picasso.with(context).load(behavior.getImage()).into(imgIcon);
    }

    public BehaviorDefinition getBehavior() {
        return behavior;
    }

    @Override
    public void setMinutesEditable(boolean isEditable) {
        // No minutes to edit
    }

    public int getValue() {

        // Checked maps to 1 and unchecked to 0, the same mapping buildEntry writes.
        return checkBox.isChecked() ? 1 : 0;
    }

    @Override
    public void showValue(Entry entry) {
        // A daily behavior takes its state from its own isLogged flag and ignores the entry
        // entirely.
        if (behavior instanceof DailyBehavior) {

            DailyBehavior dailyBehavior = (DailyBehavior) behavior;
            checkBox.setChecked(dailyBehavior.isLogged());
            return;
        }

        // The first record whose behavior id matches wins, and any non-zero value counts as
        // checked, so a stored 3 shows a ticked box.
        for (EntryBehavior entryBehavior : entry.getBehaviors()) {
            if (entryBehavior.getBehaviorId() == behavior.getId()) {

                checkBox.setChecked(entryBehavior.getValue() != 0);
                return;
            }
        }

        // With no matching record, the box is reset to unchecked.
        clear();
    }

    @Override
    public Entry buildEntry(Entry entry) {

        // The value is written into the daily behavior object itself, which is then attached to
        // the entry.
        if (behavior instanceof DailyBehavior) {
            DailyBehavior dailyBehavior = (DailyBehavior) behavior;
            dailyBehavior.setValue(checkBox.isChecked() ? 1 : 0);

            entry.setDailyBehavior(dailyBehavior);
            return entry;
        }

        int value = checkBox.isChecked() ? 1 : 0;

        // The entry is changed in place: a matching record gets the new value, otherwise a new
        // record is appended below.
        for (EntryBehavior entryBehavior : entry.getBehaviors()) {

            if (entryBehavior.getBehaviorId() == behavior.getId()) {

                entryBehavior.setValue(value);
                return entry;
            }
        }

        // After this append, a later buildEntry on the same entry finds the record and updates it
        // instead of adding a duplicate.
        EntryBehavior entryBehavior = new EntryBehavior(behavior.getId(), value);
        entry.getBehaviors().add(entryBehavior);
        return entry;
    }

    @Override
    public Observable<?> getValueChanges() {
        return checkBoxSubject.asObservable();
    }

    @Override
    public void clear() {
        checkBox.setChecked(false);
    }

    @OnCheckedChanged(R.id.checkbox)
    public void onCheckChanged(boolean isChecked) {
        checkBoxSubject.onNext(isChecked);
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }
}

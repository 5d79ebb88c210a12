/*
 * Shows one behavior as a row with an icon, a name and a text field, and turns the field's text
 * into an integer behavior value. setBehavior compiles the behavior's regex, and every edit is
 * checked against it. onTextChanged compares the new text with the text captured by
 * beforeTextChanged, emits accepted text through the subject behind getValueChanges, and puts the
 * earlier text back when the pattern does not match. buildEntry parses the field and writes the
 * value into the entry's behavior list by id.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.BehaviorDefinition;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.EntryBehavior;
import com.selvovia.kaa.ui.logging.LogRow;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BehaviorRowTextboxView extends FrameLayout implements LogRow {
    private Context context;
    private BehaviorDefinition behavior;

    /**
     * Text as it was just before the current edit, refreshed by every beforeTextChanged call.
     */
    private String beforeString;
    /**
     * Stays null until setBehavior runs, and while it is null onTextChanged emits nothing.
     */
    private Pattern pattern;

    @BindView(R.id.img_behavior_icon) ImageView imgIcon;
    @BindView(R.id.txt_behavior_name) TextView txtName;
    @BindView(R.id.edit_behavior_value) EditText textbox;

    @BindViews({R.id.txt_behavior_name, R.id.edit_behavior_value }) List<View> inputViews;

    private PublishSubject<String> textboxSubject = PublishSubject.create();

    public BehaviorRowTextboxView(Context context) {
        super(context);
        init(context);
    }

    public BehaviorRowTextboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_behavior_textbox_row, this);
        ButterKnife.bind(this);
    }

    public void setBehavior(BehaviorDefinition behavior) {
        this.behavior = behavior;

        txtName.setText(behavior.getName());
        Picasso.with(context).load(behavior.getImage()).into(imgIcon);
        // The whole text must match this pattern, since onTextChanged uses matches() rather than
        // find().
        pattern = Pattern.compile(behavior.getRegex());
    }

    @Override
    public void setMinutesEditable(boolean isEditable) {
        // No minutes to edit
    }

    @Override
    public void showValue(Entry entry) {
        for (EntryBehavior entryBehavior : entry.getBehaviors()) {
            if (entryBehavior.getBehaviorId() == behavior.getId()) {

                // The stored number is shown as decimal text, so 12 appears as "12", and this
                // setText also passes through the text-change checks.
                textbox.setText(String.valueOf(entryBehavior.getValue()));
                return;
            }
        }

        // With no record for this behavior, the field is emptied.
        clear();
    }

    @Override
    public Entry buildEntry(Entry entry) {
        // An empty field counts as 0, and otherwise the text is parsed as a decimal integer, so
        // "7" gives 7.
        int value = textbox.length() == 0 ? 0 : Integer.parseInt(textbox.getText().toString());
        // The entry is changed in place: a matching record is updated, otherwise a new record is
        // appended.
        for (EntryBehavior entryBehavior : entry.getBehaviors()) {

            if (entryBehavior.getBehaviorId() == behavior.getId()) {

                entryBehavior.setValue(value);
                return entry;
            }
        }

        EntryBehavior entryBehavior = new EntryBehavior(behavior.getId(), value);
        entry.getBehaviors().add(entryBehavior);
        return entry;
    }

    protected void beforeTextChanged(CharSequence sequence) {
        beforeString = sequence.toString();
    }

    protected void onTextChanged(CharSequence sequence) {
        // Skips notifications in which the text ended up the same as before the edit.
        if (sequence.toString().equals(beforeString)) return;
        if (pattern == null) return;

        if (sequence.length() == 0) {
            // Empty input is passed on without checking the pattern.
            textboxSubject.onNext(sequence.toString());
            return;
        }

        if (pattern.matcher(sequence).matches()) {
            textboxSubject.onNext(sequence.toString());
        }
        else {
            // Send back to before string
            textbox.setText(beforeString);
            // Puts the cursor at the end of the restored text so that typing continues after it.
            textbox.setSelection(textbox.getText().length());
        }
    }

    @Override
    public Observable<?> getValueChanges() {
        return textboxSubject.asObservable();
    }

    @Override
    public void clear() {
        // Setting null leaves the field empty, which onTextChanged passes on as an empty string.
        textbox.setText(null);
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }
}

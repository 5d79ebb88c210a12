/*
 * A row in the logging form that edits a step count. It inflates its own layout, binds the number
 * field and the edit and sync buttons, and implements LogRow so a form can show an Entry's steps,
 * write them back into an Entry and watch for edits. Clicks on the edit and sync buttons are
 * forwarded into PublishSubjects and exposed as Observables, so subscribers see only clicks made
 * after they subscribe. Each of the three button methods leaves at most one button visible.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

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
import rx.subjects.PublishSubject;

public class StepsRowView extends FrameLayout implements LogRow {

    @BindView(R.id.txt_value)
    EditText txtValue;
    @BindView(R.id.btn_edit)
    View btnEdit;
    @BindView(R.id.btn_sync)
    View btnSync;
    @BindViews({R.id.txt_value})
    List<View> inputViews;

    private Context context;
    /**
     * PublishSubjects replay nothing, so a click made before anyone subscribes is lost.
     */
    private PublishSubject<View> editClicksSubject = PublishSubject.create();
    private PublishSubject<View> syncClicksSubject = PublishSubject.create();

    public StepsRowView(Context context) {
        super(context);
        init(context);
    }

    public StepsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating into this view must come before ButterKnife.bind, because the bound ids live in
     * lyt_steps_row.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_steps_row, this);
        ButterKnife.bind(this);
    }

    public void setEditable(boolean editable) {
        // TYPE_NULL turns off soft-keyboard input, while TYPE_CLASS_NUMBER asks for a numeric
        // keyboard.
        txtValue.setInputType(editable ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_NULL);
    }

    public void showEditButton() {
        btnEdit.setVisibility(View.VISIBLE);
        btnSync.setVisibility(View.GONE);
    }

    public void showSyncButton() {
        btnEdit.setVisibility(View.GONE);
        btnSync.setVisibility(View.VISIBLE);
    }

    public void hideButtons() {
        btnEdit.setVisibility(View.GONE);
        btnSync.setVisibility(View.GONE);
    }

    @Override
    public void setMinutesEditable(boolean editable) {
    }

    @Override
    public void showValue(Entry entry) {
        // Shows the entry's step count as plain digits, e.g. 8000 becomes "8000".
        txtValue.setText(String.valueOf(entry.getExerciseSteps()));
    }

    @Override
    public Entry buildEntry(Entry entry) {
        String value = txtValue.getText().toString();
        // An empty field counts as 0 steps. Other text goes through Integer.parseInt, so "12345"
        // sets 12345, while non-digits or values above 2147483647 throw NumberFormatException.
        entry.setExerciseSteps(value.isEmpty() ? 0 : Integer.parseInt(value));
        return entry;
    }

    @Override
    public void clear() {

    }

    @Override
    public Observable<?> getValueChanges() {
        // skip(1) drops the current text that textChanges emits on subscribe, so only later edits
        // count as changes.
        return RxTextView.textChanges(txtValue).skip(1);
    }

    @Override
    public List<View> getInputViews() {
        return inputViews;
    }

    public Observable<View> getEditClicks() {
        // asObservable hides the subject, so callers can subscribe but cannot push clicks.
        return editClicksSubject.asObservable();
    }

    public Observable<View> getSyncClicks() {
        return syncClicksSubject.asObservable();
    }

    @OnClick(R.id.btn_edit)
    public void onEditClicked(View view) {
        editClicksSubject.onNext(view);
    }

    @OnClick(R.id.btn_sync)
    public void onSyncClicked(View view) {
        syncClicksSubject.onNext(view);
    }
}

/*
 * A compound view that inflates a layout holding an EditText and a clear ImageView. While the view
 * is attached to a window, text changes are observed through RxTextView. Each change enables or
 * disables the clear button and publishes on hasText whether the text is non-blank. Clicking the
 * clear button empties the field, and that change flows back through the same subscription.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.LogUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ClearableTextView extends FrameLayout {

    @BindView(R.id.txt_input) EditText txtInput;
    @BindView(R.id.btn_clear) ImageView btnClear;

    private Context context;
    private Subscription textChangesSubscription;
    /**
     * A PublishSubject gives subscribers only the values emitted after they subscribe. A late
     * subscriber waits for the next text change.
     */
    private PublishSubject<Boolean> hasTextSubject = PublishSubject.create();

    public ClearableTextView(Context context) {
        super(context);
        init(context);
    }

    public ClearableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_clearable_text_view, this);
        // Binding must follow inflate, so that the ids it looks up already exist among the
        // children.
        ButterKnife.bind(this);
        btnClear.setContentDescription(getContext().getResources().getString(R.string.clear));
    }

    public Editable getText() {
        return txtInput.getText();
    }

    public void setHint(int hint) {
        txtInput.setHint(hint);
    }

    public Observable<Boolean> hasText() {
        return hasTextSubject.asObservable();
    }

    private void onTextChanged(CharSequence s) {
        // Trimming makes whitespace-only text count as empty. For example, "   " disables the
        // button and emits false.
        boolean isEmpty = s.toString().trim().isEmpty();
        btnClear.setEnabled(!isEmpty);
        hasTextSubject.onNext(!isEmpty);
    }

    //**********************************************************************************************
    // Butterknife events
    //**********************************************************************************************

    @OnClick(R.id.btn_clear)
    public void onButtonClearClicked() {
        txtInput.setText("");
    }

    //**********************************************************************************************
    // Lifecycle events
    //**********************************************************************************************

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new subscription is made on every attach, so onTextChanged updates happen only while
        // the view is in a window.
        textChangesSubscription = RxTextView.textChanges(txtInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTextChanged, LogUtil::logException);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach with no earlier attach. After unsubscribing, typing no
        // longer updates the button or hasText until the view is attached again.
        if (textChangesSubscription != null) {
            textChangesSubscription.unsubscribe();
        }
    }
}

/*
 * Provides a message composer with a text field, an optional photo button, an attached-image
 * preview and a post button. The post button is enabled when an image is attached or the trimmed
 * text is non-empty. That state is recomputed on every text change through an Rx subscription and
 * whenever an image is added or removed. Photo clicks go out through one subject as the clicked
 * view, and post clicks go to both the listener and another subject as the current text.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * View which allows users to type and send messages
 */
public class InputBarView extends RelativeLayout {

    @BindView(R.id.txt_input)
    EditText inputEditText;

    @BindView(R.id.img_add_photo)
    ImageView btnAddPhoto;

    @BindView(R.id.img_added_image)
    ImageView addedImage;

    @BindView(R.id.btn_post)
    Button submitButton;

    @BindDimen(R.dimen.rounded_corner_radius_mid)
    int cornerRadius;

    private static final int IMAGE_HEIGHT_DP = 140;

    private InputBarListener listener = null;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Context context;

    PublishSubject<String> submitButtonClicksSubject = PublishSubject.create();
    PublishSubject<View> photoButtonClicksSubject = PublishSubject.create();

    /**
     * Counts as content for enabling the post button even when the text is blank.
     */
    private boolean hasImage = false;

    public interface InputBarListener {
        void onPostSend(String sent);
    }

    public InputBarView(Context context) {
        super(context);
        init(context);
    }

    public InputBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.lyt_input_bar, this);
        ButterKnife.bind(this);

        listenForTextChanges();
    }

    public void setListener(InputBarListener listener) {
        this.listener = listener;
    }

    public void setHintText(int hintText) {
        inputEditText.setHint(hintText);
    }

    public void setSubmitButtonText(int submitText) {
        submitButton.setText(submitText);
    }

    public void showPhotoUploadOption(boolean show) {
        btnAddPhoto.setVisibility(show ? VISIBLE : GONE);
    }

    public void addImage(String url) {
        // A null url leaves the current image and button state untouched. A width of 0 in
        // Picasso's resize keeps the aspect ratio while the height is fixed at 140 dp converted to
        // pixels.
        if (url != null) {
            hasImage = true;
            addedImage.setVisibility(VISIBLE);
            Picasso.with(context).load(url).resize(0, (int) Utils.dpToPx(IMAGE_HEIGHT_DP))
                    .transform(new RoundedCornersTransformation(cornerRadius)).into(addedImage);
            setEnabledForText();
        }
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    public void clear() {
        // setText fires the text subscription, then removeImage recomputes with hasImage false, so
        // the button ends up disabled.
        inputEditText.setText("");
        removeImage();
    }

    public void removeImage() {
        hasImage = false;
        addedImage.setVisibility(GONE);
        // Resource id 0 clears the drawable so the previous picture is gone when the preview is
        // next shown.
        addedImage.setImageResource(0);
        setEnabledForText();
    }

    public void onContrastModeUpdate(boolean useHighContrast) {
        submitButton.setTextColor(getResources().getColorStateList(useHighContrast ?
                R.color.selector_hc_text_post : R.color.selector_text_post));
    }

    public void giveFocus() {
        inputEditText.requestFocus();
    }

    public void setEnabledForText() {
        setEnabledForText(inputEditText.getText());
    }

    public void setEnabledForText(CharSequence text) {
        // Examples: "   " with no image gives false, the same text with an image gives true, and
        // "hi" alone gives true.
        submitButton.setEnabled(hasImage || text.toString().trim().length() > 0);
    }

    private void listenForTextChanges() {
        // textChanges emits the current text on subscribe, so the button state is set once during
        // init; errors are logged instead of thrown.
        subscriptions.add(RxTextView.textChanges(inputEditText)
                .subscribe(this::setEnabledForText, LogUtil::logException));
    }

    public Observable<String> getSubmitButtonClicks() {
        return submitButtonClicksSubject.asObservable();
    }

    public Observable<View> getPhotoButtonClicks() {
        return photoButtonClicksSubject.asObservable();
    }

    @OnClick(R.id.img_add_photo)
    public void onPhotoButtonClicked(View v) {
        photoButtonClicksSubject.onNext(v);
    }

    @OnClick(R.id.btn_post)
    public void onPostButtonClicked() {
        if (listener != null) {
            // The text is read separately for the listener and the subject, so a listener that
            // clears the field makes the subject emit an empty string.
            listener.onPostSend(inputEditText.getText().toString());
        }
        submitButtonClicksSubject.onNext(inputEditText.getText().toString());
    }

    public void unsubscribe() {
        // Stops only the internal text subscription; clicks keep reaching the subjects.
        subscriptions.unsubscribe();
    }
}

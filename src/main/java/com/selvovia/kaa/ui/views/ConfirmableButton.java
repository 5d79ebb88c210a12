/*
 * A two-step button that asks for confirmation. The first click on the positive button reveals the
 * negative frame and switches the positive text and color. This animates the negative frame's
 * layout weight from 0 to 0.25 and blends the positive frame's background from the neutral color
 * to the positive color. A second click while revealed emits the view on getClicks. A negative
 * click animates back, and reset jumps back with no animation. Texts and colors come from XML
 * attributes, with bound resource colors as defaults.
 */
package com.selvovia.kaa.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.LogUtil;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ConfirmableButton extends LinearLayout {

    /**
     * The duration is in milliseconds and applies to both the weight and color animations.
     */
    private static final int ANIMATION_DURATION = 150;
    /**
     * This is the weight the negative frame ends at when revealed, and starts from when hidden.
     */
    private static final float MAX_WEIGHT = 0.25f;

    @BindColor(R.color.bg_primary_light_context) int defaultBackgroundColor;
    @BindColor(R.color.text_secondary_light_context) int defaultTextColor;
    @BindView(R.id.frame_btn_positive) ViewGroup framePositive;
    @BindView(R.id.frame_btn_negative) ViewGroup frameNegative;
    @BindView(R.id.btn_positive) Button btnPositive;
    @BindView(R.id.btn_negative) Button btnNegative;

    private Context context;
    private int neutralBackgroundColor, positiveBackgroundColor, negativeBackgroundColor;
    private int neutralTextColor, positiveTextColor, negativeTextColor;
    private String neutralText, positiveText, negativeText;
    /**
     * When true, the next positive click confirms instead of revealing.
     */
    private boolean isActivated = false;
    private AnimatorSet revealAnimatorSet, hideAnimatorSet;
    PublishSubject<View> clickSubject = PublishSubject.create();

    public ConfirmableButton(Context context) {
        super(context);
        init(context, null);
    }

    public ConfirmableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The neutral and negative texts appear on the next refresh or hide. The positive text is read
     * on each reveal.
     */
    public void setNeutralText(String text) {
        this.neutralText = text;
    }

    public void setPositiveText(String text) {
        this.positiveText = text;
    }

    public void setNegativeText(String text) {
        this.negativeText = text;
    }

    public void refresh() {
        applyStyleables();
    }

    /**
     * The order matters. bind fills the default colors that initStyleables falls back to. The
     * animators are built last because getColorAnimator captures the background colors at
     * creation, so refresh does not change the animated colors.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.lyt_confirmable_button, this);
        ButterKnife.bind(this);
        initStyleables(attrs);
        applyStyleables();
        initAnimatorSets();
    }

    private void reveal(boolean animate) {
        isActivated = true;
        // A duration of 0 makes reset and other instant changes jump straight to the end values
        // while still firing the end listener.
        revealAnimatorSet.setDuration(animate ? ANIMATION_DURATION : 0).start();
        btnPositive.setText(positiveText);
        btnPositive.setTextColor(positiveTextColor);
    }

    private void hide(boolean animate) {
        isActivated = false;
        hideAnimatorSet.setDuration(animate ? ANIMATION_DURATION : 0).start();
        btnPositive.setText(neutralText);
        btnPositive.setTextColor(neutralTextColor);
    }

    private void initAnimatorSets() {
        revealAnimatorSet = new AnimatorSet();
        hideAnimatorSet = new AnimatorSet();
        revealAnimatorSet.playTogether(getWeightAnimator(true), getColorAnimator(true));
        hideAnimatorSet.playTogether(getWeightAnimator(false), getColorAnimator(false));
        // Reveal clears the positive button's focus at start and takes focus by touch at end. Hide
        // only takes focus at end.
        revealAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                btnPositive.clearFocus();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnPositive.requestFocusFromTouch();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing
            }
        });
        hideAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnPositive.requestFocusFromTouch();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing
            }
        });
    }

    private ValueAnimator getWeightAnimator(boolean toReveal) {
        // Reveal runs 0 to 0.25 and hide runs 0.25 to 0. Each frame writes the weight into
        // frameNegative's LinearLayout params and requests a layout so the row re-measures.
        ValueAnimator animator = ValueAnimator.ofFloat(toReveal ? 0f : MAX_WEIGHT, toReveal ? MAX_WEIGHT : 0f);
        animator.addUpdateListener(animation -> {
            ((LayoutParams) frameNegative.getLayoutParams()).weight = (float) animation.getAnimatedValue();
            frameNegative.requestLayout();
        });
        return animator;
    }

    private ValueAnimator getColorAnimator(boolean toReveal) {
        ValueAnimator animator = new ValueAnimator();
        // ArgbEvaluator blends each channel separately. Without it, the raw ints would be
        // interpolated and give unrelated colors in between.
        animator.setIntValues(toReveal ? neutralBackgroundColor : positiveBackgroundColor, toReveal ? positiveBackgroundColor : neutralBackgroundColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener(animation -> framePositive.setBackgroundColor((Integer) animation.getAnimatedValue()));
        return animator;
    }

    //**********************************************************************************************
    // Butterknife events
    //**********************************************************************************************

    @OnClick(R.id.btn_positive)
    public void onPositiveButtonClicked(View view) {
        // After a confirm, the state stays revealed, so further positive clicks keep emitting
        // until a negative click or reset.
        if (isActivated) {
            onConfirmedClick(view);
        } else {
            reveal(true);
        }
    }

    @OnClick(R.id.btn_negative)
    public void onNegativeButtonClicked() {
        hide(true);
    }

    private void onConfirmedClick(View view) {
        clickSubject.onNext(view);
    }

    public Observable<View> getClicks() {
        return clickSubject.asObservable();
    }

    public void reset() {
        hide(false);
    }

    private void applyStyleables() {
        btnPositive.setText(neutralText);
        btnNegative.setText(negativeText);
        btnPositive.setTextColor(neutralTextColor);
        btnNegative.setTextColor(negativeTextColor);
        framePositive.setBackgroundColor(neutralBackgroundColor);
        frameNegative.setBackgroundColor(negativeBackgroundColor);
        // The whole layout's background also takes the negative color.
        setBackgroundColor(negativeBackgroundColor);
    }

    private void initStyleables(AttributeSet attrs) {
        // With no default style or resource, values come only from attrs and the theme. The
        // one-argument constructor passes null attrs.
        TypedArray themedTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ConfirmableButton, 0, 0);
        try {
            // getString gives null when an attribute is unset, which leaves that button text
            // empty.
            neutralText = themedTypedArray.getString(R.styleable.ConfirmableButton_neutralText);
            positiveText = themedTypedArray.getString(R.styleable.ConfirmableButton_positiveText);
            negativeText = themedTypedArray.getString(R.styleable.ConfirmableButton_negativeText);
            neutralTextColor = themedTypedArray.getColor(R.styleable.ConfirmableButton_neutralTextColor, defaultTextColor);
            positiveTextColor = themedTypedArray.getColor(R.styleable.ConfirmableButton_positiveTextColor, defaultTextColor);
            negativeTextColor = themedTypedArray.getColor(R.styleable.ConfirmableButton_negativeTextColor, defaultTextColor);
            neutralBackgroundColor = themedTypedArray.getColor(R.styleable.ConfirmableButton_neutralBackgroundColor, defaultBackgroundColor);
            positiveBackgroundColor = themedTypedArray.getColor(R.styleable.ConfirmableButton_positiveBackgroundColor, defaultBackgroundColor);
            negativeBackgroundColor = themedTypedArray.getColor(R.styleable.ConfirmableButton_negativeBackgroundColor, defaultBackgroundColor);
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            themedTypedArray.recycle();
        }
    }
}

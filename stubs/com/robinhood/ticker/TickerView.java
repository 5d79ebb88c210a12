/*
 * Stand-in for com.robinhood.ticker.TickerView (Robinhood Ticker): the served 2.0.4 lacks members
 * that the code calls (setInactiveTextColor, setColumnBackgroundColor, reanimate,
 * setText(String, String[, boolean]), setTextColor(Observable<Boolean>, int, int)). Only what
 * StepCountHomeSummaryView, StepCountAttractionDetailsView, DestinationPopupView and
 * SummaryListAdapter call. It draws its text one character per column, each column on a rounded
 * box of the column background colour, the zeros that pad the number on the left in the inactive
 * colour; on an animated change (and on reanimate(), from zero) each character found in a
 * character list rolls through that list to its new value. Text size and colour come from
 * android:textSize and android:textColor in the layout. Width changes are never animated, which
 * is what the callers' setAnimateMeasurementChange(false) asks for.
 */
package com.robinhood.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import rx.Observable;
import rx.Subscription;

public class TickerView extends View {

    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    private static final char PADDING_ZERO = '0';

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint columnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Without setAnimationDuration() a roll takes the ValueAnimator default of 300 ms, not
     * Robinhood Ticker's own default.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    private String[] characterLists = {};
    private String text = "";
    private String previousText = "";
    private float progress = 1f;
    private int textColor;
    private int inactiveTextColor;

    private Observable<Boolean> contrastModeUpdates;
    private int contrastTextColor;
    private int contrastHcTextColor;
    private Subscription contrastSubscription;

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textPaint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getResources().getDisplayMetrics())));
        textColor = a.getColor(1, Color.BLACK);
        a.recycle();
        inactiveTextColor = textColor;
        textPaint.setTextAlign(Paint.Align.CENTER);
        columnPaint.setColor(Color.TRANSPARENT);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setAnimateMeasurementChange(boolean animateMeasurementChange) {
        // width changes are never animated here
    }

    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setCharacterLists(String... characterLists) {
        this.characterLists = characterLists;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * Follows the contrast mode while attached: hcColor when it is on, color when it is off.
     */
    public void setTextColor(Observable<Boolean> contrastModeUpdates, int color, int hcColor) {
        this.contrastModeUpdates = contrastModeUpdates;
        contrastTextColor = color;
        contrastHcTextColor = hcColor;
        if (isAttachedToWindow()) {
            subscribeToContrastMode();
        }
    }

    public void setInactiveTextColor(int color) {
        inactiveTextColor = color;
        invalidate();
    }

    public void setColumnBackgroundColor(int color) {
        columnPaint.setColor(color);
        invalidate();
    }

    public void setText(String text, String contentDescription) {
        setText(text, contentDescription, true);
    }

    public void setText(String text, String contentDescription, boolean animate) {
        // An unchanged text still restarts the roll here and cuts a running one short; Robinhood
        // Ticker ignores a text equal to the current one.
        animator.cancel();
        previousText = this.text;
        this.text = text;
        setContentDescription(contentDescription);
        requestLayout();
        if (animate) {
            progress = 0f;
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    /**
     * Rolls every column from the start of its character list up to the current text again.
     */
    public void reanimate() {
        animator.cancel();
        StringBuilder start = new StringBuilder(text);
        for (int i = 0; i < start.length(); i++) {
            String list = listOf(start.charAt(i));
            if (list != null) {
                start.setCharAt(i, list.charAt(0));
            }
        }
        previousText = start.toString();
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contrastModeUpdates != null) {
            subscribeToContrastMode();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (contrastSubscription != null) {
            contrastSubscription.unsubscribe();
            contrastSubscription = null;
        }
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private void subscribeToContrastMode() {
        if (contrastSubscription != null) {
            contrastSubscription.unsubscribe();
        }
        contrastSubscription = contrastModeUpdates.subscribe(
                hc -> setTextColor(hc ? contrastHcTextColor : contrastTextColor));
    }

    private String listOf(char c) {
        for (String list : characterLists) {
            if (list.indexOf(c) >= 0) {
                return list;
            }
        }
        return null;
    }

    private float padding() {
        return textPaint.getTextSize() * 0.1f;
    }

    private float lineHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /** A column is as wide as the widest character of its list, so digits don't jitter. */
    private float columnWidth(char c) {
        String list = listOf(c);
        float width = 0;
        if (list == null) {
            width = textPaint.measureText(String.valueOf(c));
        } else {
            for (int i = 0; i < list.length(); i++) {
                width = Math.max(width, textPaint.measureText(list, i, i + 1));
            }
        }
        return width + 2 * padding();
    }

    private float contentWidth() {
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += columnWidth(text.charAt(i));
        }
        return width + Math.max(0, text.length() - 1) * padding();
    }

    private float contentHeight() {
        return lineHeight() + 2 * padding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(contentHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnHeight = contentHeight();
        float lineHeight = lineHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - columnHeight) / 2;
        float baseline = top + padding() - textPaint.getFontMetrics().ascent;
        float corner = padding();

        int firstActive = 0;
        while (firstActive < text.length() && text.charAt(firstActive) == PADDING_ZERO) {
            firstActive++;
        }

        // old and new texts are aligned on their right ends
        int offset = text.length() - previousText.length();
        for (int i = 0; i < text.length(); i++) {
            char to = text.charAt(i);
            float width = columnWidth(to);
            if (Color.alpha(columnPaint.getColor()) != 0) {
                canvas.drawRoundRect(x, top, x + width, top + columnHeight, corner, corner, columnPaint);
            }
            textPaint.setColor(i < firstActive ? inactiveTextColor : textColor);
            float cx = x + width / 2;

            String list = listOf(to);
            int toIndex = list == null ? -1 : list.indexOf(to);
            int fromIndex = toIndex;
            if (list != null && progress < 1f) {
                // Columns pair up only by their right ends here; Robinhood Ticker 2 matches old
                // and new text by edit distance.
                int j = i - offset;
                fromIndex = j >= 0 && j < previousText.length() ? list.indexOf(previousText.charAt(j)) : 0;
                if (fromIndex < 0) {
                    fromIndex = 0;
                }
            }

            if (fromIndex == toIndex) {
                canvas.drawText(String.valueOf(to), cx, baseline, textPaint);
            } else {
                // roll through the list: the next character comes up from below
                float position = fromIndex + (toIndex - fromIndex) * progress;
                int index = (int) Math.floor(position);
                float fraction = position - index;
                canvas.save();
                canvas.clipRect(x, top, x + width, top + columnHeight);
                canvas.drawText(list, index, index + 1, cx, baseline - fraction * lineHeight, textPaint);
                if (fraction > 0) {
                    canvas.drawText(list, index + 1, index + 2, cx, baseline + (1 - fraction) * lineHeight, textPaint);
                }
                canvas.restore();
            }
            x += width + padding();
        }
    }
}

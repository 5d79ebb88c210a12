/*
 * An EditText that shows a clear icon in its left or right compound-drawable slot, but only while
 * it has focus and holds text. A tap inside the icon's area empties the text and notifies the
 * Listener. The view registers itself as its own touch and focus listener. Callers' listeners are
 * kept in fields and called from onTouch and onFocusChange. Whether the icon is visible is read
 * only from whether the chosen slot currently holds a drawable.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.selvovia.kaa.R;

public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener {

    private Listener listener;
    private Drawable clearIcon;
    private Location loc = Location.RIGHT;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusChangeListener;

    public interface Listener {
        void didClearText();
    }

    public enum Location {
        /**
         * idx indexes the array from getCompoundDrawables(), which is ordered left, top, right,
         * bottom, so 0 is the left slot and 2 is the right slot.
         */
        LEFT(0), RIGHT(2);

        final int idx;

        Location(int idx) {
            this.idx = idx;
        }
    }

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(ClearableEditText.Listener listener) {
        this.listener = listener;
    }

    public void setIconLocation(Location loc) {
        this.loc = loc;
        initIcon();
    }

    /**
     * The caller's listener is only stored, because init registered this view as the real listener
     * through super. onTouch calls the stored listener only for touches outside the icon area.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getDisplayedDrawable() != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The hit zone spans the icon width plus the padding on that side. For example, with
            // RIGHT, a width of 300, a right padding of 16 and an icon 24 wide, the zone runs from
            // x 260 to 300.
            int left = (loc == Location.LEFT) ? 0 : getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
            int right = (loc == Location.LEFT) ? getPaddingLeft() + clearIcon.getIntrinsicWidth() : getWidth();
            // Height is taken as bottom minus top, so any y within the view counts.
            boolean tappedX = x >= left && x <= right && y >= 0 && y <= (getBottom() - getTop());
            if (tappedX) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null) {
                        listener.didClearText();
                    }
                }
                // Every action inside the zone is consumed, including DOWN and MOVE, so the
                // caller's listener never sees it. Only UP actually clears the text.
                return true;
            }
        }
        return touchListener != null && touchListener.onTouch(v, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, the icon shows only if there is text. On losing focus, it is always
        // hidden.
        if (hasFocus) {
            setClearIconVisible(isNotEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lenBefore, int lenAfter) {
        super.onTextChanged(text, start, lenBefore, lenAfter);
        // Changes made while unfocused, such as a programmatic setText, never show the icon.
        // Clearing through onTouch comes back through here and hides it.
        if (isFocused()) {
            setClearIconVisible(isNotEmpty(text));
        }
    }

    /**
     * Any drawable a caller sets in the chosen slot becomes the new clear icon.
     * setClearIconVisible calls super directly, so it does not trigger this re-read.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        initIcon();
    }

    private void init() {
        // These go through super so the overridden setters above do not swallow this view's own
        // registration.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        initIcon();
        // The view always starts hidden, which also removes any drawable given in XML from the
        // slot after initIcon has captured it as the icon.
        setClearIconVisible(false);
    }

    private void initIcon() {
        clearIcon = null;
        if (loc != null) {
            clearIcon = getCompoundDrawables()[loc.idx];
        }
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_close);
        }
        // The bounds are fixed at 40x40 pixels. The minimum height reserves vertical padding plus
        // 40, so padding of 8 and 8 gives 56.
        clearIcon.setBounds(0, 0, 40, 40);
        int minHeight = getPaddingTop() + 40 + getPaddingBottom();
        if (getSuggestedMinimumHeight() < minHeight) {
            setMinimumHeight(minHeight);
        }
    }

    /**
     * Any drawable present in the slot is taken to mean the icon is showing.
     */
    private Drawable getDisplayedDrawable() {
        return (loc != null) ? getCompoundDrawables()[loc.idx] : null;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] cd = getCompoundDrawables();
        Drawable displayed = getDisplayedDrawable();
        boolean wasVisible = (displayed != null);
        // The slots are rewritten only when visibility flips, and the other three slots are copied
        // from cd unchanged.
        if (visible != wasVisible) {
            Drawable x = visible ? clearIcon : null;
            super.setCompoundDrawables((loc == Location.LEFT) ? x : cd[0], cd[1], (loc == Location.RIGHT) ? x : cd[2], cd[3]);
        }
    }

    private boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

}

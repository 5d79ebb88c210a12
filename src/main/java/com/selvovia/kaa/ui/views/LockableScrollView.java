package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view whose touch-interception is controllable at runtime.
 */
public class LockableScrollView extends ScrollView {
    private boolean isLocked = false;

    public LockableScrollView(Context context) {
        super(context);
        setup();
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Later events pass through even while locked, so a drag
        // already under way keeps scrolling.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        }

        //Ignore the initial touch while locked
        if (isLocked) {
            // Refusing DOWN means the rest of the gesture is not delivered here, so nothing
            // scrolls.
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked it never steals touches from its children.
        if (isLocked) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Locks or unlocks this view.  When locked, it does not scroll in response to touches.
     *
     * @param isLocked true if this view is locked, false otherwise
     */
    public void setLocked(boolean isLocked) {
        // Read on each touch event, so the change applies from the next event.
        this.isLocked = isLocked;
    }
}

/*
 * Stand-in for com.qozix.tileview.widgets.ZoomPanLayout (TileView 2.x), which is not served.
 * The base of the stand-in TileView: a ViewGroup whose content has a size at scale 1 (setSize)
 * and is shown at a scale (setScale), its children laid out over the whole scaled content; one
 * finger pans it, two fingers pinch-zoom it between showing the whole content and scale 1, and a
 * confirmed single tap goes to onSingleTapConfirmed. slideToAndCenterWithScale moves at once,
 * without a slide animation. ui/map/tiled names ZoomPanListener.Origination as the type of its
 * pan events; this stand-in reports none.
 */
package com.qozix.tileview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class ZoomPanLayout extends ViewGroup {

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private int baseWidth;
    private int baseHeight;
    private float scale = 1f;

    public ZoomPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only drags, pinches and confirmed single taps are handled here; TileView's ZoomPanLayout
        // also flings and zooms in on a double tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
                scrollBy((int) distanceX, (int) distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return ZoomPanLayout.this.onSingleTapConfirmed(event);
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fitScale = Math.min((float) getWidth() / baseWidth, (float) getHeight() / baseHeight);
                float newScale = Math.max(Math.min(scale * detector.getScaleFactor(), 1f), Math.min(fitScale, 1f));
                // keep the content under the fingers in place
                float contentX = (getScrollX() + detector.getFocusX()) / scale;
                float contentY = (getScrollY() + detector.getFocusY()) / scale;
                setScale(newScale);
                scrollTo((int) (contentX * newScale - detector.getFocusX()),
                        (int) (contentY * newScale - detector.getFocusY()));
                return true;
            }
        });
    }

    /**
     * The content's size in pixels at scale 1.
     */
    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        requestLayout();
    }

    protected int getBaseWidth() {
        return baseWidth;
    }

    protected int getBaseHeight() {
        return baseHeight;
    }

    public void setScale(float scale) {
        this.scale = scale;
        scrollTo(getScrollX(), getScrollY());
        requestLayout();
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    protected int getScaledWidth() {
        return (int) (baseWidth * scale);
    }

    protected int getScaledHeight() {
        return (int) (baseHeight * scale);
    }

    /**
     * Shows the content at the given scale with the point x, y (pixels at scale 1) in the middle,
     * as far as the content's edges allow.
     */
    public void slideToAndCenterWithScale(int x, int y, float scale) {
        setScale(scale);
        scrollTo((int) (x * scale) - getWidth() / 2, (int) (y * scale) - getHeight() / 2);
    }

    /**
     * A confirmed single tap, in this view's coordinates. Nothing to tap here.
     */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, getScaledWidth() - getWidth())),
                Math.max(0, Math.min(y, getScaledHeight() - getHeight())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidth = MeasureSpec.makeMeasureSpec(getScaledWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getScaledHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        scrollTo(getScrollX(), getScrollY());
    }

    public interface ZoomPanListener {

        enum Origination {
        }
    }
}

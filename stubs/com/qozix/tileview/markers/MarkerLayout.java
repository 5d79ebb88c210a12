/*
 * Stand-in for com.qozix.tileview.markers.MarkerLayout (TileView 2.x), which is not served.
 * ui/map/tiled/MapView calls setMarkerTapListener (MarkerTapListener) and removeAllViews; the
 * stand-in TileView adds markers, passes its scale and asks which marker a tap hit. Markers are
 * kept at their position on the map at scale 1 and laid out at the current scale, their size
 * scaled with the map too, as MapView's marker sizes expect; the anchor is a fraction of the
 * marker's size added to its position (-0.5f, -0.5f centres it on the point).
 */
package com.qozix.tileview.markers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MarkerLayout extends ViewGroup {

    private float scale = 1f;
    private MarkerTapListener markerTapListener;

    public MarkerLayout(Context context) {
        super(context);
    }

    public void setMarkerTapListener(MarkerTapListener markerTapListener) {
        this.markerTapListener = markerTapListener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    /**
     * @param x the marker's position in pixels of the map at scale 1
     * @param y the marker's position in pixels of the map at scale 1
     */
    public void addMarker(View view, double x, double y, float anchorX, float anchorY) {
        ViewGroup.LayoutParams size = view.getLayoutParams();
        addView(view, new LayoutParams(size.width, size.height, x, y, anchorX, anchorY));
    }

    /**
     * Tells the listener about the topmost marker at x, y (pixels of this layout).
     *
     * @return whether a marker was hit
     */
    public boolean processHit(int x, int y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View marker = getChildAt(i);
            if (marker.getVisibility() == VISIBLE && x >= marker.getLeft() && x < marker.getRight()
                    && y >= marker.getTop() && y < marker.getBottom()) {
                if (markerTapListener != null) {
                    markerTapListener.onMarkerTap(marker, x, y);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View marker = getChildAt(i);
            LayoutParams params = (LayoutParams) marker.getLayoutParams();
            // Markers are measured at their size times the scale, so they grow and shrink with the
            // map; TileView's MarkerLayout keeps them at their own size.
            marker.measure(scaledSpec(params.width), scaledSpec(params.height));
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    private int scaledSpec(int size) {
        return size >= 0
                ? MeasureSpec.makeMeasureSpec(Math.round(size * scale), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View marker = getChildAt(i);
            LayoutParams params = (LayoutParams) marker.getLayoutParams();
            int left = (int) Math.round(params.x * scale + params.anchorX * marker.getMeasuredWidth());
            int top = (int) Math.round(params.y * scale + params.anchorY * marker.getMeasuredHeight());
            marker.layout(left, top, left + marker.getMeasuredWidth(), top + marker.getMeasuredHeight());
        }
    }

    public interface MarkerTapListener {

        void onMarkerTap(View view, int x, int y);
    }

    private static class LayoutParams extends ViewGroup.LayoutParams {

        final double x;
        final double y;
        final float anchorX;
        final float anchorY;

        LayoutParams(int width, int height, double x, double y, float anchorX, float anchorY) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}

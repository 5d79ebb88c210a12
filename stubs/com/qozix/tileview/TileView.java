/*
 * Stand-in for com.qozix.tileview.TileView (TileView 2.x), which is not served. Only what
 * ui/map/tiled/MapTileView and MapView call. On top of the stand-in ZoomPanLayout it draws the
 * tiles of the current detail level (the least detailed one whose scale is at or above the
 * current scale) that lie in the viewport widened by the viewport padding, taking them from its
 * BitmapProvider and keeping them until they leave that area; it translates the coordinates set
 * by defineBounds to pixels for markers, and hands a single tap on a marker to the MarkerLayout's
 * tap listener. Tiles are made on the UI thread while drawing, so they always render while
 * panning and never fade in: what MapTileView's setShouldRenderWhilePanning(true) and
 * setTransitionsEnabled(false) ask for.
 */
package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.tiles.Tile;
import com.qozix.tileview.widgets.ZoomPanLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TileView extends ZoomPanLayout {

    private static final String TAG = "TileView";

    private final MarkerLayout markerLayout;
    private final List<DetailLevel> detailLevels = new ArrayList<>(); // most detailed first
    private final Map<String, Bitmap> tileBitmaps = new HashMap<>();
    private final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF tileRect = new RectF();
    private BitmapProvider bitmapProvider;
    private int viewportPadding;
    private double boundsLeft;
    private double boundsTop;
    private double boundsRight;
    private double boundsBottom;

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markerLayout = new MarkerLayout(context);
        addView(markerLayout);
    }

    public void setShouldRenderWhilePanning(boolean shouldRender) {
        // tiles are always rendered while panning here
    }

    public void setTransitionsEnabled(boolean enabled) {
        // tiles never fade in here
    }

    /**
     * The coordinates of the content's edges, used by addMarker.
     */
    public void defineBounds(double left, double top, double right, double bottom) {
        boundsLeft = left;
        boundsTop = top;
        boundsRight = right;
        boundsBottom = bottom;
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
        tileBitmaps.clear();
        invalidate();
    }

    /**
     * Pixels around the viewport whose tiles are made and kept too.
     */
    public void setViewportPadding(int padding) {
        viewportPadding = padding;
        invalidate();
    }

    /**
     * A detail level: the content drawn at the given scale, cut into tiles of the given size.
     * Its data is handed on with each of its tiles.
     */
    public void addDetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
        detailLevels.add(new DetailLevel(scale, data, tileWidth, tileHeight));
        Collections.sort(detailLevels, (a, b) -> Float.compare(b.scale, a.scale));
        invalidate();
    }

    public MarkerLayout getMarkerLayout() {
        return markerLayout;
    }

    /**
     * Places a view at the coordinates x, y (as defined by defineBounds), offset by the anchor
     * fractions of its size.
     */
    public void addMarker(View view, double x, double y, float anchorX, float anchorY) {
        // Without defineBounds the span is zero and the position comes out NaN or infinite,
        // whereas TileView then takes x and y as pixels.
        double pixelX = (x - boundsLeft) / (boundsRight - boundsLeft) * getBaseWidth();
        double pixelY = (y - boundsTop) / (boundsBottom - boundsTop) * getBaseHeight();
        markerLayout.addMarker(view, pixelX, pixelY, anchorX, anchorY);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        markerLayout.setScale(scale);
    }

    /**
     * Releases the tiles made so far.
     */
    public void destroy() {
        tileBitmaps.clear();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return markerLayout.processHit((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapProvider == null || detailLevels.isEmpty()) {
            return;
        }
        DetailLevel level = detailLevels.get(0);
        for (DetailLevel candidate : detailLevels) {
            if (candidate.scale >= getScale()) {
                level = candidate;
            }
        }
        // the level's pixels are drawn at this size
        float relativeScale = getScale() / level.scale;
        int levelWidth = (int) Math.ceil(getBaseWidth() * level.scale);
        int levelHeight = (int) Math.ceil(getBaseHeight() * level.scale);
        float drawnTileWidth = level.tileWidth * relativeScale;
        float drawnTileHeight = level.tileHeight * relativeScale;
        int lastColumn = Math.min((levelWidth - 1) / level.tileWidth,
                (int) ((getScrollX() + getWidth() + viewportPadding) / drawnTileWidth));
        int lastRow = Math.min((levelHeight - 1) / level.tileHeight,
                (int) ((getScrollY() + getHeight() + viewportPadding) / drawnTileHeight));
        int firstColumn = Math.max(0, (int) Math.floor((getScrollX() - viewportPadding) / drawnTileWidth));
        int firstRow = Math.max(0, (int) Math.floor((getScrollY() - viewportPadding) / drawnTileHeight));

        Set<String> shown = new HashSet<>();
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                int left = column * level.tileWidth;
                int top = row * level.tileHeight;
                Tile tile = new Tile(column, row, left, top, Math.min(level.tileWidth, levelWidth - left),
                        Math.min(level.tileHeight, levelHeight - top), level.data);
                String key = level.scale + "/" + column + "/" + row;
                shown.add(key);
                if (!tileBitmaps.containsKey(key)) {
                    tileBitmaps.put(key, makeBitmap(tile));
                }
                Bitmap bitmap = tileBitmaps.get(key);
                if (bitmap != null) {
                    tileRect.set(left * relativeScale, top * relativeScale,
                            (left + tile.getWidth()) * relativeScale, (top + tile.getHeight()) * relativeScale);
                    canvas.drawBitmap(bitmap, null, tileRect, tilePaint);
                }
            }
        }
        tileBitmaps.keySet().retainAll(shown);
    }

    /**
     * The provider's bitmap for the tile, or null (drawn as nothing) when it has none.
     */
    private Bitmap makeBitmap(Tile tile) {
        try {
            return bitmapProvider.getBitmap(tile, getContext());
        } catch (RuntimeException e) {
            Log.w(TAG, "no bitmap for tile " + tile.getColumn() + "-" + tile.getRow(), e);
            return null;
        }
    }

    private static class DetailLevel {

        final float scale;
        final Object data;
        final int tileWidth;
        final int tileHeight;

        DetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
            this.scale = scale;
            this.data = data;
            this.tileWidth = tileWidth;
            this.tileHeight = tileHeight;
        }
    }
}

/*
 * Holds, for one zoom level, the route paths and the paints used to stroke them onto map tiles.
 * MapBitmapProvider reads it from each tile's data to pick the tile folder and to draw the solid,
 * dashed and optional highlight strokes. Values are set once in the constructor and only read
 * afterwards.
 */
package com.selvovia.kaa.ui.map.tiled;

import android.graphics.Paint;
import android.graphics.Path;

public class DetailLevelDescriptor {

    private int zoomLevel;
    private Path solidPath;
    private Path dashedPath;
    /**
     * May be null; the provider then skips the highlight stroke.
     */
    private Path highlightPath;
    private Paint solidPaint;
    private Paint dashedPaint;
    private Paint highlightPaint;

    public DetailLevelDescriptor(int zoomLevel, Path solidPath, Path dashedPath, Path highlightPath, Paint solidPaint, Paint dashedPaint, Paint highlightPaint) {
        this.zoomLevel = zoomLevel;
        this.solidPath = solidPath;
        this.dashedPath = dashedPath;
        this.highlightPath = highlightPath;
        this.solidPaint = solidPaint;
        this.dashedPaint = dashedPaint;
        this.highlightPaint = highlightPaint;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public Path getSolidPath() {
        return solidPath;
    }

    public Path getDashedPath() {
        return dashedPath;
    }

    public Paint getSolidPaint() {
        return solidPaint;
    }

    public Paint getDashedPaint() {
        return dashedPaint;
    }

    public Path getHighlightPath() {
        return highlightPath;
    }

    public Paint getHighlightPaint () {
        return highlightPaint;
    }
}

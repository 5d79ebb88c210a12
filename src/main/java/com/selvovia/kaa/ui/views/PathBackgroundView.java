/*
 * Draws two dashed decorative curves: one near the top and one along the bottom edge, each a chain
 * of cubic Bézier segments. Point coordinates are fractions: x is scaled by the canvas width, and
 * y is scaled by a fixed band height in pixels. The top band is shifted down by an offset from
 * resources, and the bottom band is anchored to the canvas bottom. init sets up the paint and the
 * point lists once, and onDraw rebuilds the path from them on every draw.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;

import java.util.ArrayList;
import java.util.List;

public class PathBackgroundView extends View {

    private float density;

    private Path path;
    private Paint paint;

    /**
     * The three top lists are parallel: index i holds the end point and the two control points of
     * segment i, so they must stay the same length.
     */
    private List<Point> endPointsTop = new ArrayList<>();
    private List<Point> controlPoints1Top = new ArrayList<>();
    private List<Point> controlPoints2Top = new ArrayList<>();

    //Bottom ones
    private List<Point> endPointsBottom = new ArrayList<>();
    private List<Point> controlPoints1Bottom = new ArrayList<>();
    private List<Point> controlPoints2Bottom = new ArrayList<>();

    private Context context;
    /**
     * Coordinates are fractions of width and band height, not pixels.
     */
    private Point startPointTop = new Point(0, 0.18f);//Left
    private Point startPointBottom = new Point(.55f, 1.0f);//Right

    private float yOffTop;
    /**
     * Band heights are in dp until init multiplies them by density.
     */
    private float heightTop = 120f;
    private float heightBottom = 68f;

    public PathBackgroundView(Context context) {
        super(context);
        init(context);
    }

    public PathBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.density = getResources().getDisplayMetrics().density;

        yOffTop = getResources().getInteger(R.integer.path_y_offset_top);

        path = new Path();
        paint = new Paint();

        paint.setStyle(Paint.Style.STROKE);
        // Dashes are 50 px long with 25 px gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{50, 25}, 0));
        paint.setColor(ContextCompat.getColor(context, R.color.bg_path_decoration));
        // The stroke width is 8 px and is not scaled by density, unlike the band heights.
        paint.setStrokeWidth(8);
        paint.setAntiAlias(true);

        // Converts the offset and heights from dp to pixels; for example, at density 2 heightTop
        // 120 becomes 240 px.
        yOffTop *= density;
        heightTop *= density;
        heightBottom *= density;

        setupPoints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Point nextEndPoint, controlPoint1, controlPoint2;

        int h = canvas.getHeight();
        int w = canvas.getWidth();

        // rewind empties the path but keeps its storage, so each draw rebuilds it without
        // reallocating.
        path.rewind();
        // Starts the top subpath; each cubicTo continues from the previous end point.
        path.moveTo(startPointTop.x * w, startPointTop.y * heightTop + yOffTop);

        for (int i = 0; i < endPointsTop.size(); i++) {
            controlPoint1 = controlPoints1Top.get(i);
            controlPoint2 = controlPoints2Top.get(i);
            nextEndPoint = endPointsTop.get(i);

            // Example: with heightTop 240 and yOffTop 20, a y fraction of .76 maps to .76 * 240 +
            // 20 = 202.4 px.
            path.cubicTo(controlPoint1.x * w, controlPoint1.y * heightTop + yOffTop,
                    controlPoint2.x * w, controlPoint2.y * heightTop + yOffTop,
                    nextEndPoint.x * w, nextEndPoint.y * heightTop + yOffTop);
        }

        // Maps bottom fraction 1.0 to the canvas bottom h and 0 to h - heightBottom; with h 1000
        // and heightBottom 136, y .22 gives 1000 - (136 - 29.92) = 893.92.
        path.moveTo(startPointBottom.x * w, h - (heightBottom - startPointBottom.y * heightBottom));
        for (int i = 0; i < endPointsBottom.size(); i++) {
            controlPoint1 = controlPoints1Bottom.get(i);
            controlPoint2 = controlPoints2Bottom.get(i);
            nextEndPoint = endPointsBottom.get(i);

            path.cubicTo(controlPoint1.x * w, h - (heightBottom - controlPoint1.y * heightBottom),
                    controlPoint2.x * w, h - (heightBottom - controlPoint2.y * heightBottom),
                    nextEndPoint.x * w, h - (heightBottom - nextEndPoint.y * heightBottom));
        }

        // Both subpaths are stroked in one call with the same dashed paint.
        canvas.drawPath(path, paint);
    }

    /**
     * Each segment adds its end point and its two control points in the same order, so that index
     * i lines up across the three lists of a band.
     */
    private void setupPoints() {

        //Top points
        //P1
        endPointsTop.add(new Point(.124f, .76f));
        //C1
        controlPoints1Top.add(new Point(.127f, .18f));
        //C2
        controlPoints2Top.add(new Point(.042f, .64f));

        //P2
        endPointsTop.add(new Point(.247f, .69f));
        //C1
        controlPoints1Top.add(new Point(.167f, .81f));
        //C2
        controlPoints2Top.add(new Point(.187f, .54f));

        //P3
        endPointsTop.add(new Point(.534f, .8f));
        //C1
        controlPoints1Top.add(new Point(.442f, .85f));
        //C2
        controlPoints2Top.add(new Point(.36f, .57f));

        //P4
        endPointsTop.add(new Point(.625f, .51f));
        //C1
        controlPoints1Top.add(new Point(.604f, .8f));
        //C2
        controlPoints2Top.add(new Point(.636f, .7f));

        //P5
        endPointsTop.add(new Point(1f, 0f));
        //C1
        controlPoints1Top.add(new Point(.636f, .06f));
        //C2
        controlPoints2Top.add(new Point(.958f, .38f));

        //Bottom points
        //P1
        endPointsBottom.add(new Point(.649f, .22f));

        // The first and then the second control point of the bottom segment ending at P1.
        controlPoints1Bottom.add(new Point(.564f, .39f));
        controlPoints2Bottom.add(new Point(.629f, .48f));

        //P2
        endPointsBottom.add(new Point(.75f, .18f));

        controlPoints1Bottom.add(new Point(.668f, .0f));
        controlPoints2Bottom.add(new Point(.734f, .0f));

        //P3
        endPointsBottom.add(new Point(.893f, .24f));

        controlPoints1Bottom.add(new Point(.769f, .4f));
        controlPoints2Bottom.add(new Point(.858f, .44f));

        //P4
        endPointsBottom.add(new Point(1f, .27f));

        controlPoints1Bottom.add(new Point(.914f, .13f));
        controlPoints2Bottom.add(new Point(.949f, .14f));
    }

    /**
     * As a non-static inner class, each Point keeps a reference to the enclosing view.
     */
    private class Point {

        float x, y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}

/*
 * Clips this frame layout's drawing to a rounded rectangle covering the canvas clip bounds, with a
 * corner radius taken from the clipRadius attribute or a 2 dp default. Every constructor goes
 * through init, which allocates the path and rectangles once for reuse on each draw. Each onDraw
 * fills the path, clips, draws and then empties the path again.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;

public class CornerClippingFrameLayout extends FrameLayout {

    private static final int RADIUS_DP = 2;

    private Context context;
    private Path clipPath;
    private Rect clipRect;
    private RectF clipRectF;
    private float radius;

    public CornerClippingFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CornerClippingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CornerClippingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        clipPath = new Path();
        clipRect = new Rect();
        clipRectF = new RectF();
        // ViewGroups skip onDraw by default, so clearing this flag is what lets the clipping below
        // run.
        setWillNotDraw(false);
        initStyleables(attrs);
    }

    private void initStyleables(AttributeSet attrs) {
        TypedArray themedTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CornerClippingFrameLayout, 0, 0);
        try {
            // The 2 dp default applies when the attribute is absent, the catch sets the same value
            // on a read error, and finally always recycles the array.
            radius = themedTypedArray.getDimension(R.styleable.CornerClippingFrameLayout_clipRadius, Utils.dpToPx(RADIUS_DP));
        } catch (Exception e) {
            radius = Utils.dpToPx(RADIUS_DP);
            LogUtil.logException(e);
        } finally {
            themedTypedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipRect);
        clipRectF.set(clipRect);
        clipPath.addRoundRect(clipRectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Rewinding empties the path but keeps its storage, so the next draw adds one fresh
        // rounded rectangle instead of stacking onto the previous one.
        clipPath.rewind();
    }
}

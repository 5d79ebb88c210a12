/*
 * Draws a horizontal progress bar as three rounded rectangles stacked from the left edge: a
 * full-width empty track, then a goal segment, then a score segment on top. setData, updateScore
 * and updateGoal store the numbers and invalidate. onDraw then turns them into widths proportional
 * to max on each pass. setActive(false) repaints the fill and track in the inactive color, and it
 * makes onDraw draw zero-width goal and score segments. The paints are set up once in init and
 * reused by every draw.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Utils;

public class PointsBarView extends View {

	/**
	 * Kept so the color setters can resolve resource ids after construction.
	 */
	private Context context;
	private Integer score    = 0;
	private Integer goal     = 0;
	private Integer max      = 0;
	private final RectF scoreRect = new RectF();
	private final RectF goalRect = new RectF();
	private final RectF maxRect = new RectF();
	private final Paint scorePaint = new Paint();
	private final Paint goalPaint = new Paint();
	private final Paint barPaint = new Paint();
	private float cornerRadius;
	private boolean active = true;

	@BindColor(R.color.label_activity_points_inactive) int disabledColor;

	public PointsBarView(Context context) {
		super(context);
		init(context);
	}

	public PointsBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		cornerRadius = Utils.dpToPx(2);

		scorePaint.setColor(ContextCompat.getColor(context, R.color.points_bar_fill));
		goalPaint.setColor(ContextCompat.getColor(context, R.color.points_bar_goal));
		barPaint.setColor(ContextCompat.getColor(context, R.color.points_bar_empty));
		scorePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		goalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		scorePaint.setAntiAlias(true);
		goalPaint.setAntiAlias(true);
		barPaint.setAntiAlias(true);

	}

	public void setFillColor(@ColorRes int color) {
		scorePaint.setColor(ContextCompat.getColor(context, color));
		invalidate();
	}

	public void setEmptyColor(@ColorRes int color) {
		barPaint.setColor(ContextCompat.getColor(context, color));
		invalidate();
	}

	public void setData(int score, int goal, int max) {
		this.score = score;
		this.goal = goal;
		this.max = max;
		invalidate();
	}

	public void updateScore(int score){
		this.score = score;
		invalidate();
	}

	public void updateGoal(int goal){
		this.goal = goal;
		invalidate();
	}

	public void setActive(boolean active) {
		this.active = active;
		if (!active) {
			setFillColor(R.color.label_activity_points_inactive);
			setEmptyColor(R.color.label_activity_points_inactive);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		int adjustedMax = max;

		// extents are proportional to max; an inactive bar draws no score or goal
		int adjustedScore = score;
		int adjustedGoal = goal;
		// Float division keeps fractions: width 300, score 50 and max 200 give 300 * 0.25 = 75.
		// With max 0, a positive score gives Infinity, which the int cast turns into
		// Integer.MAX_VALUE, while a score of 0 gives NaN, which casts to 0.
		int scoreExtent = active ? (int) (width * ((float) adjustedScore / adjustedMax)) : 0;
		int goalExtent = active ? (int) (width * ((float) adjustedGoal / adjustedMax)) : 0;

		// Clamping to width keeps a value above max inside the track: score 300 of max 200 on
		// width 300 would give 450 but draws 300.
		scoreRect.set(0, 0, Math.min(width, scoreExtent), height);
		goalRect.set(0, 0, Math.min(width, goalExtent), height);
		maxRect.set(0, 0, width, height);

		// Order matters: track first, then goal, then score, so the score overlays the goal and
		// the goal shows only where it extends past the score.
		canvas.drawRoundRect(maxRect, cornerRadius, cornerRadius, barPaint);
		canvas.drawRoundRect(goalRect, cornerRadius, cornerRadius, goalPaint);
		canvas.drawRoundRect(scoreRect, cornerRadius, cornerRadius, scorePaint);

	}

}

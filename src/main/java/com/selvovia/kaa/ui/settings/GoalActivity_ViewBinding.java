/*
 * Connects GoalActivity to its layout. It looks up each view by id and assigns it to the
 * activity's fields, wires the four clickable views to the activity's handlers, and loads colors,
 * drawables and strings into the activity's resource fields. The constructor that takes only the
 * activity searches from the window's decor view. unbind reverses the view work by clearing fields
 * and detaching listeners. It can succeed only once per binding, after which the base class
 * unbinds its own part.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.PointsBarView;

public class GoalActivity_ViewBinding extends ToolbarActivity_ViewBinding
{
    /**
     * The activity being bound. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private GoalActivity target;
    /**
     * The four views given click listeners are kept here so unbind can detach those listeners.
     */
    private View view7f0a00bb;
    private View view7f0a0412;
    private View view7f0a0427;
    private View view7f0a03b2;

    public GoalActivity_ViewBinding(GoalActivity target) 
    {
        this(target, target.getWindow().getDecorView());
    }

    public GoalActivity_ViewBinding(GoalActivity target, View source) 
    {
        // The base class binds its own fields first, from the same root.
        super(target, source);

        this.target = target;

        View view;
        // A required view must exist under the root. The description names the field and method
        // for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_set_goal, "field 'btnSetGoal' and method 'onSetGoalButtonClicked'");
        target.btnSetGoal = Utils.castView(view, R.id.btn_set_goal, "field 'btnSetGoal'", Button.class);
        view7f0a00bb = view;
        // A debounced listener, so rapid repeated taps are not each passed on as separate goal
        // saves.
        view.setOnClickListener(new DebouncingOnClickListener() 
        {
            @Override
            public void doClick(View p0) 
            {
                target.onSetGoalButtonClicked();
            }
        });
        target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal_value, "field 'txtGoal'", TextView.class);
        target.txtMaxGoal = Utils.findRequiredViewAsType(source, R.id.txt_max_goal, "field 'txtMaxGoal'", TextView.class);
        target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_points_label, "field 'txtPointsLabel'", TextView.class);
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
        target.scoreBar = Utils.findRequiredViewAsType(source, R.id.score_bar_view, "field 'scoreBar'", PointsBarView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_goal_description, "field 'txtDescription'", TextView.class);
        target.spinnerActivityPoints = Utils.findRequiredViewAsType(source, R.id.spinner_activity_points, "field 'spinnerActivityPoints'", Spinner.class);
        target.spinnerBehaviorPoints = Utils.findRequiredViewAsType(source, R.id.spinner_behavior_points, "field 'spinnerBehaviorPoints'", Spinner.class);
        target.spinnerActivityDays = Utils.findRequiredViewAsType(source, R.id.spinner_activity_days, "field 'spinnerActivityDays'", Spinner.class);
        target.spinnerBehaviorDays = Utils.findRequiredViewAsType(source, R.id.spinner_behavior_days, "field 'spinnerBehaviorDays'", Spinner.class);
        target.txtActivityPointsPerDayLabel = Utils.findRequiredViewAsType(source, R.id.txt_activity_points_per_day_label, "field 'txtActivityPointsPerDayLabel'", TextView.class);
        target.txtBehaviorPointsPerDayLabel = Utils.findRequiredViewAsType(source, R.id.txt_behavior_points_per_day_label, "field 'txtBehaviorPointsPerDayLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_reset_default, "field 'txtResetDefault' and method 'onResetClicked'");
        target.txtResetDefault = Utils.castView(view, R.id.txt_reset_default, "field 'txtResetDefault'", TextView.class);
        view7f0a0412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() 
        {
            @Override
            public void doClick(View p0) 
            {
                target.onResetClicked();
            }
        });
        // The steps label gets only a click handler and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.txt_steps_label, "method 'onActivityLabelClicked'");
        view7f0a0427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() 
        {
            @Override
            public void doClick(View p0) 
            {
                target.onActivityLabelClicked();
            }
        });
        // The behaviors label is looked up again further down to join behaviorViews, so it is both
        // clickable and shown or hidden with the behavior section.
        view = Utils.findRequiredView(source, R.id.txt_daily_behaviors_label, "method 'onBehaviorsLabelClicked'");
        view7f0a03b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() 
        {
            @Override
            public void doClick(View p0) 
            {
                target.onBehaviorsLabelClicked();
            }
        });
        // Each list holds the two views found by id, dropping any null, so showing or hiding the
        // list affects both views together.
        target.behaviorViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.txt_daily_behaviors_label, "field 'behaviorViews'"), Utils.findRequiredView(source, R.id.lyt_behavior_views, "field 'behaviorViews'"));
        target.scoreViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.score_bar_view, "field 'scoreViews'"), Utils.findRequiredView(source, R.id.lyt_score_value, "field 'scoreViews'"));
        // Resource values come from the root view's context and are resolved once, at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.accentColor = ContextCompat.getColor(context, R.color.text_accent);
        target.hcAccentColor = ContextCompat.getColor(context, R.color.hc_text_accent);
        target.programGoalColor = ContextCompat.getColor(context, R.color.text_program_goal);
        target.hcProgramGoalColor = ContextCompat.getColor(context, R.color.hc_text_program_goal);
        target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
        target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
        target.hcAccentBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_hc_accent);
        target.accentBackground = ContextCompat.getDrawable(context, R.drawable.shape_rect_accent);
        target.maxGoalFormat = res.getString(R.string.goal_max);
        target.labelFormat = res.getString(R.string.label_format);
        target.pointsPerDayLabelFormat = res.getString(R.string.goal_points_per_day_label);
    }

    @Override
    public void unbind() 
    {
        GoalActivity target = this.target;
        // Guards against a second call, since target is already null after the first.
        if (target == null) 
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.btnSetGoal = null;
        target.txtGoal = null;
        target.txtMaxGoal = null;
        target.txtPointsLabel = null;
        target.txtScore = null;
        target.scoreBar = null;
        target.txtDescription = null;
        target.spinnerActivityPoints = null;
        target.spinnerBehaviorPoints = null;
        target.spinnerActivityDays = null;
        target.spinnerBehaviorDays = null;
        target.txtActivityPointsPerDayLabel = null;
        target.txtBehaviorPointsPerDayLabel = null;
        target.txtResetDefault = null;
        target.behaviorViews = null;
        target.scoreViews = null;

        // Listeners are detached so the views no longer hold handlers that call into the activity.
        view7f0a00bb.setOnClickListener(null);
        view7f0a00bb = null;
        view7f0a0412.setOnClickListener(null);
        view7f0a0412 = null;
        view7f0a0427.setOnClickListener(null);
        view7f0a0427 = null;
        view7f0a03b2.setOnClickListener(null);
        view7f0a03b2 = null;

        // The base class unbinds last, mirroring the constructor, where it binds first.
        super.unbind();
    }
}

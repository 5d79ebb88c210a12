/*
 * Connects GoalReachedActivity to its layout and resources. The constructor finds four required
 * views in the window's decor view and attaches a click listener to the close view that calls
 * onCloseClicked. It then loads two colors, two drawables and six strings into the activity's
 * fields. unbind reverses only the view side, nulling the view fields and the listener; a second
 * call throws because the target is already cleared.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class GoalReachedActivity_ViewBinding implements Unbinder {
    private GoalReachedActivity target;

    /**
     * Kept only so unbind can remove the listener attached to it.
     */
    private View closeView;

    public GoalReachedActivity_ViewBinding(GoalReachedActivity target) {
        // The decor view is the root of the window, so every view added by setContentView is found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    public GoalReachedActivity_ViewBinding(GoalReachedActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title,
                "field 'txtTitle'", TextView.class);
        target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle,
                "field 'txtSubtitle'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_goal_reached_content,
                "field 'txtContent'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_goal_reached,
                "field 'imageView'", ImageView.class);
        // Required even though no field holds it: a missing close view throws here, with the
        // method name in the message.
        View view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClicked'");
        closeView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
        // onCloseClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClicked();
            }
        });
        // Resources are looked up through the source view's context once the views are bound.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.linkColor = ContextCompat.getColor(context, R.color.text_link);
        target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
        // The evaluation drawable loaded here is the one the activity may later start as an
        // animation.
        target.goalReachedImage = ContextCompat.getDrawable(context, R.drawable.img_goal_reached);
        target.evaluationSubmittedImage = ContextCompat.getDrawable(context, R.drawable.img_evaluation_submitted);
        target.urlScheme = res.getString(R.string.custom_url_scheme);
        target.goalReachedTitle = res.getString(R.string.goal_reached_title);
        target.goalReachedContent = res.getString(R.string.goal_reached_content);
        target.eopTitle = res.getString(R.string.evaluation_submitted_title);
        target.eopSubtitle = res.getString(R.string.evaluation_submitted_subtitle);
        target.eopContent = res.getString(R.string.evaluation_submitted_content);
    }

    @Override
    public void unbind() {
        GoalReachedActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Only view fields are cleared; the colors, drawables and strings stay on the activity.
        target.txtTitle = null;
        target.txtSubtitle = null;
        target.txtContent = null;
        target.imageView = null;

        // The anonymous listener holds the activity, so removing it lets the close view drop that
        // reference.
        closeView.setOnClickListener(null);
        this.closeView = null;
    }
}

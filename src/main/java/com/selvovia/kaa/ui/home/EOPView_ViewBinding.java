/*
 * Resolves the colors and strings that EOPView declares with ButterKnife annotations and writes
 * them straight into its fields. ButterKnife.bind on the view reaches the first constructor, and
 * every constructor ends in the Context one, which does the work. No child views are looked up and
 * no listeners are set, so unbind has nothing to release.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.selvovia.kaa.R;

public class EOPView_ViewBinding implements Unbinder {
    public EOPView_ViewBinding(EOPView target) {
        this(target, target.getContext());
    }

    /**
     * Only the source view's context is used; the view itself is not searched.
     */
    @Deprecated
    public EOPView_ViewBinding(EOPView target, View source) {
        this(target, source.getContext());
    }

    public EOPView_ViewBinding(EOPView target, Context context) {
        Resources res = context.getResources();
        // Colors are resolved through ContextCompat so the lookup works the same across API
        // levels.
        target.headerBackground = ContextCompat.getColor(context, R.color.bg_eop_header);
        target.hcHeaderBackground = ContextCompat.getColor(context, R.color.hc_bg_eop_header);
        target.contentAttractions = res.getString(R.string.eop_content_attractions);
        target.contentPoints = res.getString(R.string.eop_content_points);
        target.contentBadges = res.getString(R.string.eop_content_badges);
        target.contentActivity = res.getString(R.string.eop_content_activity);
        target.contentActivityWithoutBreakLine = res.getString(R.string.eop_content_activity_without_line_break);
        target.minutesActivityWithoutBreakLine = res.getString(R.string.eop_content_minutes_without_line_break);
        target.contentQuiz = res.getString(R.string.eop_content_quiz);
        target.contentTeam = res.getString(R.string.eop_content_team);
        target.defaultAttractionsLabel = res.getString(R.string.default_attraction_label_plural);
    }

    @Override
    public void unbind() {}
}

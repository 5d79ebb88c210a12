/*
 * Connects ArticleDetailsFragment's annotated fields to its layout. The constructor looks up each
 * required view by id and casts it to the field's type. It attaches debounced click handlers for
 * the email and wall buttons, and fills the colour, dimension and string fields from resources.
 * unbind reverses this by clearing the view fields and both click listeners, and it may run only
 * once per instance.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ArticleDetailsFragment_ViewBinding implements Unbinder {

    private ArticleDetailsFragment target;

    /**
     * Kept so unbind can detach the click listeners set in the constructor.
     */
    private View emailClickedView;
    private View wallClickedView;

    public ArticleDetailsFragment_ViewBinding(ArticleDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The
        // description string names the field in that error.
        target.lytHeader = Utils.findRequiredViewAsType(source, R.id.lyt_article_header, "field 'lytHeader'", ViewGroup.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_wellness_resources_article_details_tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.fragment_wellness_resources_article_details_tv_content, "field 'tvContent'", TextView.class);
        // The mail view is looked up once and serves both as the ivEmail field and as the click
        // source.
        View view = Utils.findRequiredView(source, R.id.fragment_wellness_resources_article_details_iv_mail, "field 'ivEmail' and method 'onEmailShareButtonClicked'");
        target.ivEmail = Utils.castView(view, R.id.fragment_wellness_resources_article_details_iv_mail, "field 'ivEmail'", ImageView.class);
        emailClickedView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one it
        // handled, so a double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onEmailShareButtonClicked();
            }
        });
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.fragment_wellness_resources_article_details_iv_main, "field 'ivMain'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fragment_wellness_resources_article_details_iv_wall, "field 'ivWall' and method 'onWallShareButtonClicked'");
        target.ivWall = Utils.castView(view, R.id.fragment_wellness_resources_article_details_iv_wall, "field 'ivWall'", ImageView.class);
        wallClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onWallShareButtonClicked();
            }
        });

        // Colours, the corner radius and the share strings come from the root view's context, with
        // colours resolved through ContextCompat.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.linkColor = ContextCompat.getColor(context, R.color.text_link);
        target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
        target.radius = res.getDimensionPixelSize(R.dimen.rounded_corner_radius_small);
        target.wallSharePrompt = res.getString(R.string.wall_share_prompt);
        target.wallShareArticleSuccess = res.getString(R.string.wall_share_article_success);
        target.wallShareFailed = res.getString(R.string.wall_share_failed);
        target.shareToWallContentDescription = res.getString(R.string.share_to_wall_placeholder_content_description);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailsFragment target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lytHeader = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.ivEmail = null;
        target.ivMain = null;
        target.ivWall = null;

        // Detaching the handlers stops the views from holding the fragment through the anonymous
        // listeners.
        emailClickedView.setOnClickListener(null);
        emailClickedView = null;
        wallClickedView.setOnClickListener(null);
        wallClickedView = null;
    }

}

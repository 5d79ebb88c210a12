/*
 * Connects TipDetailActivity to its layout. The constructor looks up each required view in the
 * source view, stores it in the activity's fields and attaches click listeners that forward to the
 * activity's click methods. It then fills the color, dimension, drawable and string fields from
 * the source's resources. The DrawerActivity bindings are set up first and torn down last, and
 * unbind reverses the work and may run only once.
 */
package com.selvovia.kaa.ui.tips;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.SelectorBarView;

public class TipDetailActivity_ViewBinding extends DrawerActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private TipDetailActivity target;

    /**
     * Click-bound views are kept here so unbind can remove their listeners.
     */
    private View btnCommentsView;
    private View imgFavoriteView;
    private View imgShareWallView;
    private View imgShareMailView;

    @UiThread
    public TipDetailActivity_ViewBinding(TipDetailActivity target) {
        // Uses the window's decor view as the source, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TipDetailActivity_ViewBinding(final TipDetailActivity target, View source) {
        // The base class binds the drawer activity's own fields before the tip views.
        super(target, source);

        this.target = target;

        View view;
        target.lytHeader = Utils.findRequiredViewAsType(source, R.id.lyt_tip_header, "field 'lytHeader'", ViewGroup.class);
        target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
        // The description string names the field and method in the error raised when the view is
        // missing; btnComments is a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.btn_comments, "field 'btnComments' and method 'onCommentsButtonClicked'");
        target.btnComments = view;
        btnCommentsView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentsButtonClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_tip_content, "field 'txtContent'", TextView.class);
        target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip_full, "field 'imgTip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_favorite, "field 'imgFavorite' and method 'onFavoriteClicked'");
        // castView checks that the found view is an ImageView before it is stored in the field.
        target.imgFavorite = Utils.castView(view, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
        imgFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavoriteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_wall, "field 'imgShareWall' and method 'onWallShareButtonClicked'");
        target.imgShareWall = Utils.castView(view, R.id.img_share_wall, "field 'imgShareWall'", ImageView.class);
        imgShareWallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWallShareButtonClicked();
            }
        });
        // The mail icon has no field, only a click method, so the view is kept solely to clear its
        // listener later.
        view = Utils.findRequiredView(source, R.id.img_share_mail, "method 'onEmailShareButtonClicked'");
        imgShareMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailShareButtonClicked();
            }
        });

        // Resources come from the source view's context, so colors and drawables resolve against
        // that context's theme.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorLiked = ContextCompat.getColor(context, R.color.tint_liked);
        target.hcColorLiked = ContextCompat.getColor(context, R.color.hc_tint_liked);
        target.colorNotLiked = ContextCompat.getColor(context, R.color.tint_not_liked);
        // getDimensionPixelSize converts the dimension to a whole number of pixels, which is the
        // radius the tip image uses.
        target.radius = res.getDimensionPixelSize(R.dimen.rounded_corner_radius_small);
        target.hcBgBtnComments = ContextCompat.getDrawable(context, R.drawable.selector_btn_hc_primary_light_context);
        target.bgBtnComments = ContextCompat.getDrawable(context, R.drawable.selector_btn_primary_light_context);
        target.wallSharePrompt = res.getString(R.string.wall_share_prompt);
        target.wallShareTipSuccess = res.getString(R.string.wall_share_tip_success);
        target.wallShareFailed = res.getString(R.string.wall_share_failed);
        target.addToFavorites = res.getString(R.string.add_to_favorites);
        target.removeFromFavorites = res.getString(R.string.remove_from_favorites);
        target.shareToWallContentDescription = res.getString(R.string.share_to_wall_placeholder_content_description);
    }

    @Override
    public void unbind() {
        TipDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lytHeader = null;
        target.selectorBar = null;
        target.btnComments = null;
        target.txtTitle = null;
        target.txtDate = null;
        target.txtContent = null;
        target.imgTip = null;
        target.imgFavorite = null;
        target.imgShareWall = null;

        // Removing the listeners drops their references to the activity, along with the stored
        // views.
        btnCommentsView.setOnClickListener(null);
        btnCommentsView = null;
        imgFavoriteView.setOnClickListener(null);
        imgFavoriteView = null;
        imgShareWallView.setOnClickListener(null);
        imgShareWallView = null;
        imgShareMailView.setOnClickListener(null);
        imgShareMailView = null;

        // The base bindings are cleared last, the reverse of their setup order in the constructor.
        super.unbind();
    }
}

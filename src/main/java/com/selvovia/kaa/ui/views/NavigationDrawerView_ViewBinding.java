/*
 * Looks up a NavigationDrawerView's child views by id in a source view, stores them in the
 * target's fields and fills its color, size, drawable and string fields from resources. The
 * constructor resolves every required view, casting the typed ones, and connects the high-contrast
 * text view's click to the target's handler. unbind then clears the view fields and that click
 * listener; it works once, and a second call throws.
 */
package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class NavigationDrawerView_ViewBinding implements Unbinder {
  private NavigationDrawerView target;

  private View contrastButtonView;

  /**
   * Uses the target as its own source, so the ids must be found among the target's own
   * descendants.
   */
  public NavigationDrawerView_ViewBinding(NavigationDrawerView target) {
    this(target, target);
  }

  public NavigationDrawerView_ViewBinding(final NavigationDrawerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id; the description string names the field in
    // that error message.
    target.profileView = Utils.findRequiredView(source, R.id.lyt_user_info, "field 'profileView'");
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_nav_header_profile, "field 'imgProfile'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_nav_header_name, "field 'txtName'", TextView.class);
    target.lytNavItems = Utils.findRequiredViewAsType(source, R.id.lyt_nav_items, "field 'lytNavItems'", ViewGroup.class);
    target.notificationsItemView = Utils.findRequiredView(source, R.id.view_notifications_item, "field 'notificationsItemView'");
    target.settingsItemView = Utils.findRequiredView(source, R.id.view_settings_item, "field 'settingsItemView'");
    target.imgPromotionLogo = Utils.findRequiredViewAsType(source, R.id.img_promotion_logo, "field 'imgPromotionLogo'", ImageView.class);
    target.txtUnreadNotifications = Utils.findRequiredViewAsType(source, R.id.txt_notifications_unread, "field 'txtUnreadNotifications'", TextView.class);
    // This view is needed for both the field and the click handler, so it is looked up once and
    // kept in contrastButtonView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.text_high_contrast, "field 'txtContrastButton' and method 'onHighContrastButtonClicked'");
    target.txtContrastButton = Utils.castView(view, R.id.text_high_contrast, "field 'txtContrastButton'", TextView.class);
    contrastButtonView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a quick double tap
    // reaches onHighContrastButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighContrastButtonClicked();
      }
    });
    // These values are read once when binding, from the source view's context, and are not
    // refreshed afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorDefault = ContextCompat.getColor(context, R.color.text_primary_light_context);
    target.colorAccent = ContextCompat.getColor(context, R.color.accent);
    target.hcColorAccent = ContextCompat.getColor(context, R.color.hc_accent);
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density.
    target.radius = res.getDimensionPixelSize(R.dimen.rounded_corner_radius_big);
    target.textSize = res.getDimensionPixelSize(R.dimen.default_text_size);
    target.bgUnreadBadge = ContextCompat.getDrawable(context, R.drawable.bg_unread_badge);
    target.bgHcUnreadBadge = ContextCompat.getDrawable(context, R.drawable.bg_hc_unread_badge);
    target.highContrastButtonDisabled = res.getString(R.string.high_contrast_disabled);
    target.highContrastButtonEnabled = res.getString(R.string.high_contrast_enabled);
    target.openProfileAction = res.getString(R.string.open_profile_action);
  }

  @Override
  public void unbind() {
    NavigationDrawerView target = this.target;
    // target is cleared before the fields, so this check turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled; the colors, sizes, drawables and strings stay set on the
    // target.
    target.profileView = null;
    target.imgProfile = null;
    target.txtName = null;
    target.lytNavItems = null;
    target.notificationsItemView = null;
    target.settingsItemView = null;
    target.imgPromotionLogo = null;
    target.txtUnreadNotifications = null;
    target.txtContrastButton = null;

    // Removing the listener drops the anonymous class's reference to target, which the view would
    // otherwise keep holding.
    contrastButtonView.setOnClickListener(null);
    contrastButtonView = null;
  }
}

/*
 * Binds the selector bar's views, click handlers and pixel dimensions, and undoes the view and
 * click wiring on unbind. Each view is found by id and type-checked, and a missing view fails with
 * the quoted field name. Three views also get click listeners that call back into the bar. The
 * secondary button passes the clicked view on, the search container starts search, and the cancel
 * button runs the cancel path. unbind may run only once and clears the fields the constructor set.
 */
package com.selvovia.kaa.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.SelectorBarView;

public class ProfileSelectorBarView_ViewBinding implements Unbinder {
  private ProfileSelectorBarView target;

  /**
   * Each of the three clickable views is kept in its own field so unbind can detach the listener
   * installed on it.
   */
  private View view2131361976;

  private View view2131362392;

  private View view2131361925;

  public ProfileSelectorBarView_ViewBinding(ProfileSelectorBarView target) {
    // The bar is its own layout root, so it serves as both the target and the lookup source.
    this(target, target);
  }

  public ProfileSelectorBarView_ViewBinding(final ProfileSelectorBarView target, View source) {
    this.target = target;

    View view;
    target.selectorBarPrimary = Utils.findRequiredViewAsType(source, R.id.primary_selector_bar, "field 'selectorBarPrimary'", SelectorBarView.class);
    target.lytSecondaryControl = Utils.findRequiredViewAsType(source, R.id.frame_secondary_control, "field 'lytSecondaryControl'", ViewGroup.class);
    target.selectorBarSecondary = Utils.findRequiredViewAsType(source, R.id.secondary_selector_bar, "field 'selectorBarSecondary'", SelectorBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_secondary, "field 'btnSecondary' and method 'onSecondaryButtonClicked'");
    target.btnSecondary = view;
    view2131361976 = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // fast double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondaryButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_search_container, "field 'lytSearchContainer' and method 'onSearchButtonClicked'");
    target.lytSearchContainer = view;
    view2131362392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
    target.lytSearchBackground = Utils.findRequiredView(source, R.id.lyt_search_background, "field 'lytSearchBackground'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.txtQuery = Utils.findRequiredViewAsType(source, R.id.txt_search_query, "field 'txtQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onQueryFieldClicked'");
    target.btnCancelSearch = view;
    view2131361925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryFieldClicked();
      }
    });

    // These are the pixel values init reads for the bar height, padding and animated margins; they
    // are set here, while binding runs inside init, before the rest of init continues.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.barHeight = res.getDimensionPixelSize(R.dimen.search_bar_height);
    target.paddingTop = res.getDimensionPixelSize(R.dimen.search_bar_padding_top);
    target.paddingBottom = res.getDimensionPixelSize(R.dimen.search_bar_padding_bottom);
    target.paddingLeft = res.getDimensionPixelSize(R.dimen.search_bar_padding_left);
    target.paddingRight = res.getDimensionPixelSize(R.dimen.search_bar_padding_right);
    target.rightMargin = res.getDimensionPixelSize(R.dimen.selector_right_margin);
  }

  @Override
  public void unbind() {
    ProfileSelectorBarView target = this.target;
    // Clearing target first makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorBarPrimary = null;
    target.lytSecondaryControl = null;
    target.selectorBarSecondary = null;
    target.btnSecondary = null;
    target.lytSearchContainer = null;
    target.lytSearchBackground = null;
    target.btnSearch = null;
    target.txtQuery = null;
    target.btnCancelSearch = null;

    // Listeners are detached so the views no longer call back into the bar; the dimension ints
    // keep their values.
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131362392.setOnClickListener(null);
    view2131362392 = null;
    view2131361925.setOnClickListener(null);
    view2131361925 = null;
  }
}

/*
 * Connects the TeamsSelectorBarView's widgets, click handlers and dimension resources to its
 * fields when ButterKnife.bind(this) runs in the view's init. The chat button, the search
 * container and the cancel button get click listeners that call the matching view methods. The six
 * dimensions are read here in pixels, so init can use them right after binding. unbind clears the
 * fields and detaches those listeners.
 */
package com.selvovia.kaa.ui.team;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.SelectorBarView;

public class TeamsSelectorBarView_ViewBinding implements Unbinder {
  private TeamsSelectorBarView target;

  /**
   * Kept so unbind can remove the click listeners after the target's own fields are nulled.
   */
  private View btnSearchContainerView;
  private View btnChatView;
  private View btnCancelSearchView;

  /**
   * The view is both target and source because it inflates its children into itself.
   */
  public TeamsSelectorBarView_ViewBinding(TeamsSelectorBarView target) {
    this(target, target);
  }

  public TeamsSelectorBarView_ViewBinding(final TeamsSelectorBarView target, View source) {
    this.target = target;

    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    target.btnUpload = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload'");
    View view;
    // The description string names both the field and the handler, so a missing id points to both
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onChatButtonClicked'");
    target.btnChat = view;
    btnChatView = view;
    // ButterKnife's debouncing listener ignores any further click on a view bound this way until a
    // posted reset runs, so rapid double taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChatButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_search_container, "field 'lytSearchContainer' and method 'onSearchButtonClicked'");
    target.lytSearchContainer = view;
    btnSearchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchButtonClicked();
      }
    });
    target.lytSearchBackground = Utils.findRequiredView(source, R.id.lyt_search_background, "field 'lytSearchBackground'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.txtQuery = Utils.findRequiredViewAsType(source, R.id.txt_search_query, "field 'txtQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onCancelSearchClicked'");
    target.btnCancelSearch = view;
    btnCancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelSearchClicked();
      }
    });
    target.spacerLeft = Utils.findRequiredView(source, R.id.spacer_left, "field 'spacerLeft'");
    target.spacerRight = Utils.findRequiredView(source, R.id.spacer_right, "field 'spacerRight'");

    // getDimensionPixelSize converts each dimension to whole pixels, ready for padding and layout
    // params.
    Resources res = source.getContext().getResources();
    target.barHeight = res.getDimensionPixelSize(R.dimen.search_bar_height);
    target.paddingTop = res.getDimensionPixelSize(R.dimen.search_bar_padding_top);
    target.paddingBottom = res.getDimensionPixelSize(R.dimen.search_bar_padding_bottom);
    target.paddingLeft = res.getDimensionPixelSize(R.dimen.search_bar_padding_left);
    target.paddingRight = res.getDimensionPixelSize(R.dimen.search_bar_padding_right);
    target.rightMargin = res.getDimensionPixelSize(R.dimen.selector_right_margin);
  }

  @Override
  public void unbind() {
    TeamsSelectorBarView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorBar = null;
    target.btnUpload = null;
    target.btnChat = null;
    target.lytSearchContainer = null;
    target.lytSearchBackground = null;
    target.btnSearch = null;
    target.txtQuery = null;
    target.btnCancelSearch = null;
    target.spacerLeft = null;
    target.spacerRight = null;

    // The listeners are removed through the saved references because the target's fields were
    // nulled above; after this the views no longer call into the target.
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnSearchContainerView.setOnClickListener(null);
    btnSearchContainerView = null;
    btnCancelSearchView.setOnClickListener(null);
    btnCancelSearchView = null;
  }
}

/*
 * Connects an ExpandableSearchBarView to the views and dimensions of its inflated layout. Each
 * annotated field is looked up by id, the search container and cancel button get debounced click
 * listeners that call the view's handlers, and dimension resources are read as pixel sizes. unbind
 * reverses the view work by nulling the fields and removing both listeners, and it may run only
 * once.
 */
package com.selvovia.kaa.ui.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ExpandableSearchBarView_ViewBinding implements Unbinder {
  private ExpandableSearchBarView target;

  private View lytSearchContainerView;

  private View btnCancelSearchView;

  public ExpandableSearchBarView_ViewBinding(ExpandableSearchBarView target) {
    // Uses the target as its own lookup root, which fits a view that inflated its layout into
    // itself.
    this(target, target);
  }

  public ExpandableSearchBarView_ViewBinding(final ExpandableSearchBarView target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is absent or has the wrong type, and the quoted
    // description names the field in the message.
    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    view = Utils.findRequiredView(source, R.id.lyt_search_container, "field 'lytSearchContainer' and method 'onSearchButtonClicked'");
    target.lytSearchContainer = view;
    lytSearchContainerView = view;
    // The debouncing listener ignores any debounced click that arrives before the main thread has
    // handled the previous one, so a double tap runs the handler once.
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
    btnCancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryFieldClicked();
      }
    });

    // getDimensionPixelSize rounds each dimension to whole pixels; unbind leaves these ints in
    // place.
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
    ExpandableSearchBarView target = this.target;
    // A second unbind fails fast instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorBar = null;
    target.lytSearchContainer = null;
    target.lytSearchBackground = null;
    target.btnSearch = null;
    target.txtQuery = null;
    target.btnCancelSearch = null;

    // The raw views are kept so their listeners can still be removed after the target's fields are
    // null.
    lytSearchContainerView.setOnClickListener(null);
    lytSearchContainerView = null;
    btnCancelSearchView.setOnClickListener(null);
    btnCancelSearchView = null;
  }
}

/*
 * Wires RecipesListActivity's bound fields to its views and resources, and routes taps on the
 * search-all button to onSearchAllButtonClicked. The constructor fills each view field from the
 * given root, or from the window's decor view when none is passed, then loads the drawables and
 * strings from that root's context. unbind nulls the view fields and detaches the click listener;
 * calling it a second time throws, and resource fields stay set.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class RecipesListActivity_ViewBinding extends DrawerActivity_ViewBinding {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private RecipesListActivity target;

  /**
   * Holds the button that received the click listener so unbind can detach it later.
   */
  private View view7f0a00b7;

  public RecipesListActivity_ViewBinding(RecipesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecipesListActivity_ViewBinding(final RecipesListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the view is absent from the layout.
    target.recipesList = Utils.findRequiredViewAsType(source, R.id.list_recipes, "field 'recipesList'", RecyclerView.class);
    target.viewEmptyList = Utils.findRequiredView(source, R.id.view_empty_list, "field 'viewEmptyList'");
    target.viewEmptySearch = Utils.findRequiredView(source, R.id.view_empty_search, "field 'viewEmptySearch'");
    target.txtEmptySearch = Utils.findRequiredViewAsType(source, R.id.txt_empty_search, "field 'txtEmptySearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_all, "field 'btnSearchAll' and method 'onSearchAllButtonClicked'");
    target.btnSearchAll = Utils.castView(view, R.id.btn_search_all, "field 'btnSearchAll'", Button.class);
    view7f0a00b7 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap runs
    // onSearchAllButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchAllButtonClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hcBgButtonSearch = ContextCompat.getDrawable(context, R.drawable.selector_btn_hc_primary_light_context);
    target.bgBtnSearch = ContextCompat.getDrawable(context, R.drawable.selector_btn_primary_light_context);
    target.emptyCourseSearchMessage = res.getString(R.string.recipes_search_empty_course);
    target.FILTER_ALL = res.getString(R.string.recipe_all);
    target.FILTER_FAVORITES = res.getString(R.string.recipe_favorites);
  }

  @Override
  public void unbind() {
    RecipesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipesList = null;
    target.viewEmptyList = null;
    target.viewEmptySearch = null;
    target.txtEmptySearch = null;
    target.btnSearchAll = null;

    view7f0a00b7.setOnClickListener(null);
    view7f0a00b7 = null;

    super.unbind();
  }
}

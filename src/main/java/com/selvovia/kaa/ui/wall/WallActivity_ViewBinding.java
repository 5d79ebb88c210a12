/*
 * Binds WallActivity's views and resource values after DrawerActivity_ViewBinding binds its own.
 * On unbind it clears the view fields before the base class does the same.
 */
package com.selvovia.kaa.ui.wall;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class WallActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private WallActivity target;

  public WallActivity_ViewBinding(WallActivity target) {
    // Uses the window's decor view as the root. The activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public WallActivity_ViewBinding(WallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from the root. The typed form also throws when the view has another class.
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh_wall, "field 'lytRefresh'", SwipeRefreshLayout.class);
    target.postsList = Utils.findRequiredViewAsType(source, R.id.list_posts, "field 'postsList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.refreshColors = res.getIntArray(R.array.progress_circle_colors);
    target.toolbarHeight = res.getDimensionPixelSize(R.dimen.toolbar_height);
    target.FILTER_ALL = res.getString(R.string.wall_filter_all);
  }

  @Override
  public void unbind() {
    WallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the resource values set in the constructor stay on the activity.
    target.lytRefresh = null;
    target.postsList = null;
    target.emptyView = null;

    super.unbind();
  }
}

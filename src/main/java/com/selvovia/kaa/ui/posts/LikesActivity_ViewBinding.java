/*
 * Finds the activity's likes list in its view tree and assigns it to the activity, chaining to the
 * toolbar binding for the inherited views, then clears the field again on unbind.
 */
package com.selvovia.kaa.ui.posts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class LikesActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private LikesActivity target;

  public LikesActivity_ViewBinding(LikesActivity target) {
    // Searches the window's whole decor view, so the list must already be in the content layout by
    // the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LikesActivity_ViewBinding(LikesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listLikes = Utils.findRequiredViewAsType(source, R.id.list_likes, "field 'listLikes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LikesActivity target = this.target;
    // Each binding unbinds only once; because target is nulled here, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLikes = null;

    super.unbind();
  }
}

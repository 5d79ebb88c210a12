/*
 * Fills JoinTeamView's bound fields by looking up the list and the search empty view by id under a
 * root view, and fails if either is missing or the list has the wrong type. unbind() nulls both
 * fields and may run only once.
 */
package com.selvovia.kaa.ui.team.join;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class JoinTeamView_ViewBinding implements Unbinder {
  private JoinTeamView target;

  public JoinTeamView_ViewBinding(JoinTeamView target) {
    // Uses the target itself as the root for the id lookups.
    this(target, target);
  }

  public JoinTeamView_ViewBinding(JoinTeamView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list_all_teams, "field 'list'", EmptyViewRecyclerView.class);
    target.searchEmptyView = Utils.findRequiredView(source, R.id.search_empty_view, "field 'searchEmptyView'");
  }

  @Override
  public void unbind() {
    JoinTeamView target = this.target;
    // A second unbind() throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.searchEmptyView = null;
  }
}

/*
 * Finds the RecyclerView with id list_all_teams in the source view and stores it in the target's
 * listAllTeams field; unbind sets it to null and throws if called twice.
 */
package com.selvovia.kaa.ui.team.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class AllTeamsView_ViewBinding implements Unbinder {
  private AllTeamsView target;

  public AllTeamsView_ViewBinding(AllTeamsView target) {
    // With one argument, the target view is also the view that is searched.
    this(target, target);
  }

  public AllTeamsView_ViewBinding(AllTeamsView target, View source) {
    this.target = target;

    target.listAllTeams = Utils.findRequiredViewAsType(source, R.id.list_all_teams, "field 'listAllTeams'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllTeamsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAllTeams = null;
  }
}

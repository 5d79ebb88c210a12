/*
 * Looks up the members RecyclerView by id, assigns it to TeamMembersView's listMembers field, and
 * nulls that field again on unbind.
 */
package com.selvovia.kaa.ui.team.members;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamMembersView_ViewBinding implements Unbinder {
    private TeamMembersView target;

    public TeamMembersView_ViewBinding(TeamMembersView target) {
        // With a single argument the target view itself is the root searched for the list.
        this(target, target);
    }

    public TeamMembersView_ViewBinding(TeamMembersView target, View source) {
        this.target = target;
        target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_members, "field 'listMembers'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        TeamMembersView target = this.target;
        // Calling unbind twice throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listMembers = null;
    }
}

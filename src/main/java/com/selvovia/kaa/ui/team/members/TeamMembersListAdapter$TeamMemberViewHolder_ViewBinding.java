/*
 * Wires a team-member row's image and name views into its view holder and releases them on unbind.
 * The constructor finds each view by id inside the row and checks its type, failing if a view is
 * absent, and unbind nulls the same fields so the holder stops referencing them.
 */
package com.selvovia.kaa.ui.team.members;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class TeamMembersListAdapter$TeamMemberViewHolder_ViewBinding implements Unbinder {
    private TeamMembersListAdapter.TeamMemberViewHolder target;

    public TeamMembersListAdapter$TeamMemberViewHolder_ViewBinding(TeamMembersListAdapter.TeamMemberViewHolder target,
                                                                   View source) {
        this.target = target;
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    }

    @Override
    public void unbind() {
        TeamMembersListAdapter.TeamMemberViewHolder target = this.target;
        // A second unbind call throws here, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgUser = null;
        target.txtName = null;
    }
}

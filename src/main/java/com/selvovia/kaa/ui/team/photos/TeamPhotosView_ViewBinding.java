/*
 * Finds the photo list, typed as EmptyViewRecyclerView, and the empty-list view by id and assigns
 * them to TeamPhotosView. unbind nulls both fields.
 */
package com.selvovia.kaa.ui.team.photos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class TeamPhotosView_ViewBinding implements Unbinder {
    private TeamPhotosView target;

    public TeamPhotosView_ViewBinding(TeamPhotosView target) {
        this(target, target);
    }

    public TeamPhotosView_ViewBinding(TeamPhotosView target, View source) {
        this.target = target;
        target.listPhotos = Utils.findRequiredViewAsType(source, R.id.list_photos, "field 'listPhotos'",
                EmptyViewRecyclerView.class);
        // The empty view is taken as a plain View, so only its presence is required and no type is
        // checked.
        target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        TeamPhotosView target = this.target;
        // A second unbind throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listPhotos = null;
        target.emptyView = null;
    }
}

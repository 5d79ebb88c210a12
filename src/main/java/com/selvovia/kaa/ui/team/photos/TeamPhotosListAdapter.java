/*
 * Adapter for the team photos grid that keeps the context it was created with. As written it
 * reports zero items, so the grid shows no rows. Its view holder binds an image view and a name
 * view from a row using the img_user and txt_name ids.
 */
package com.selvovia.kaa.ui.team.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;

public class TeamPhotosListAdapter extends RecyclerView.Adapter<TeamPhotosListAdapter.TeamPhotoViewHolder> {

    private Context context;

    public TeamPhotosListAdapter(Context context) { init(context); }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public TeamPhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(TeamPhotoViewHolder teamPhotoViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class TeamPhotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_user)
        ImageView imgUser;

        @BindView(R.id.txt_name)
        TextView txtName;

        TeamPhotoViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills imgUser and txtName from itemView here, so both fields are set
            // once the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Builds the view holder for ordinary team rows. It inflates list_item_team and lets ButterKnife
 * bind the image and three text views that TeamListItem fills in.
 */
package com.selvovia.kaa.ui.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.list.ListItemDelegate;

public class TeamListItemDelegate extends ListItemDelegate {

  private static final int LAYOUT_RES = R.layout.list_item_team;

  public TeamListItemDelegate(RecyclerView.Adapter adapter) {
    super(adapter);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(LAYOUT_RES, parent, false);
    // The row is inflated unattached because RecyclerView attaches it when the holder is used.
    return new ViewHolder(itemView);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_team)
    ImageView imgTeam;
    @BindView(R.id.txt_team_name)
    TextView txtTeamName;
    @BindView(R.id.txt_team_leader)
    TextView txtLeaderName;
    @BindView(R.id.txt_status)
    TextView txtStatus;

    ViewHolder(View rootView) {
      super(rootView);
      // Binding happens once per holder, so recycled rows reuse the same widget references.
      ButterKnife.bind(this, rootView);
    }
  }
}

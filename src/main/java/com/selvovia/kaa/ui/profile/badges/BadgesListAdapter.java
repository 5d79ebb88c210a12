/*
 * Shows badges in a RecyclerView, one row per badge. Earned badges show their earned text and a
 * remote image, while unearned ones show a fixed string and a locked image. BadgesView creates the
 * adapter empty and replaces its data through setBadges whenever the presenter delivers a loaded
 * list. Each row's views are found by BadgesViewHolder through ButterKnife.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.util.TextUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BadgesListAdapter extends RecyclerView.Adapter<BadgesListAdapter.BadgesViewHolder> {

	private List<Badge> badges;
	private Context context;

	public BadgesListAdapter(Context context, List<Badge> taskList) {
		init(context, taskList);
	}

	public BadgesListAdapter(Context context) {
		init(context, new ArrayList<>());
	}

	private void init(Context context, List<Badge> badgesList) {
		this.badges = badgesList;
        this.context = context;
	}
	
	public void setBadges(List<Badge> badges) {
		// A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
		// null after this call. The whole list is redrawn, not just the rows that changed.
		this.badges = badges == null ? new ArrayList<>() : badges;
		this.notifyDataSetChanged();
	}

	@Override
	public BadgesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
		// row's layout params are resolved against it.
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_badge, parent, false);
		return new BadgesViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BadgesViewHolder holder, int position) {
        Badge badge = badges.get(position);
        String earnedText = badge.isEarned() ? badge.getEarnedOn() : context.getString(R.string.badge_not_earned);
		
        holder.txtName.setText(TextUtils.formatHtml(badge.getName()));
        holder.txtDescription.setText(TextUtils.formatHtml(badge.getDescription()));
        holder.txtEarned.setText(earnedText);

        // Both branches set the image, so a recycled holder that showed an earned badge gets the
        // locked image instead of keeping the old one.
        if (badge.isEarned()) {
            Picasso.with(context).load(badge.getFullImageUrl()).into(holder.imgBadge);
        } else {
            holder.imgBadge.setImageResource(R.drawable.img_badge_locked);
        }
	}

	@Override
	public int getItemCount() {
    	return badges.size();
	}

	public class BadgesViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img_badge)
		ImageView imgBadge;
		@BindView(R.id.txt_badge_name)
		TextView txtName;
		@BindView(R.id.txt_badge_description)
		TextView txtDescription;
		@BindView(R.id.txt_badge_earned)
		TextView txtEarned;
		
		public BadgesViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}

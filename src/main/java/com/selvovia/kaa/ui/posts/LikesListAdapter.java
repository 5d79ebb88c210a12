/*
 * Renders a post's likes as rows of user name plus circular profile picture, loaded through
 * Picasso. Tapping a row opens that user's profile. A user flagged as a wall expert is shown under
 * the title and image of the wall moderator custom content instead, and that row is made
 * non-clickable. The adapter starts with an empty list; setLikes swaps in a new list and redraws
 * every row.
 */
package com.selvovia.kaa.ui.posts;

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
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class LikesListAdapter extends RecyclerView.Adapter<LikesListAdapter.LikeViewHolder> {

    private Context context;
    private List<UserLike> likes;

    /**
     * Computed once when the class loads, so every avatar is decoded into the same 50dp square.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);

    public LikesListAdapter(Context context) {
        init(context, new ArrayList<>());
    }

    private void init(Context context, List<UserLike> likes) {
        this.context = context;
        this.likes = likes;
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_user, parent, false);
        return new LikeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        User user = likes.get(position).getUser();
        // A like with no user gets a blank name, and resource id 0 clears the image, so a recycled
        // row does not keep the previous user's data.
        if (user == null) {
            holder.txtName.setText("");
            holder.imgUser.setImageResource(0);
            return;
        }

        String name = user.getProfile().getFullName();
        String profileImage = user.getProfile().getImage().getFullUrl();

        // Rows are recycled, so clickability is set explicitly in both branches rather than left
        // over from an earlier binding.
        if (user.isWallExpert()) {
            CustomContent experts = CustomContentManager.getContent(CategoryEnum.WALL, "wall_moderator_name");
            name = experts.getTitle();
            profileImage = Utils.fullPath(experts.getImage1());
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(v -> UserActivity.launchForUser(context, user));
        }


        holder.txtName.setText(name);

        RequestCreator creator = Picasso.with(context).load(profileImage);
        // The bitmap is resized to the small square before the circle transform is applied, so the
        // crop works on the downsized image.
        creator.resize(IMAGE_SIZE, IMAGE_SIZE)
                .transform(new CircleTransformation())
                .into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    public void setLikes(List<UserLike> likes) {
        // The caller's list is kept as is, not copied; later changes to it appear only after
        // another notify.
        this.likes = likes;
        notifyDataSetChanged();
    }

    class LikeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.img_user)
        ImageView imgUser;

        public LikeViewHolder(View itemView) {
            super(itemView);
            // Assigns txtName and imgUser from the inflated row, so onBindViewHolder can use them.
            ButterKnife.bind(this, itemView);
        }
    }
}

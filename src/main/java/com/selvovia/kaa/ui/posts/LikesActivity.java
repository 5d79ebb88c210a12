/*
 * Shows who liked a post. launch puts the post id into the intent, and onCreate builds the list
 * and then loads that post's likes into the adapter. setupList must run before load, because
 * showLikes writes into the adapter that setupList creates.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;

import java.util.List;

public class LikesActivity extends ToolbarActivity {

    public static final String EXTRA_POST_ID = "extra_post_id";

    @BindView(R.id.list_likes)
    RecyclerView listLikes;

    private LikesListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_likes;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_likes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList();

        // If the extra is missing, the id falls back to -1 and is looked up like any other id.
        long postId = getIntent().getLongExtra(EXTRA_POST_ID, -1);
        load(postId);
    }

    private void setupList() {
        listAdapter = new LikesListAdapter(this);
        listLikes.setLayoutManager(new LinearLayoutManager(this));
        listLikes.setAdapter(listAdapter);
    }

    private void load(long postID) {
        Post post = PostsManager.getById(postID);
        // When no post matches the id, the list keeps the adapter's initial empty list.
        if (post == null) return;

        showLikes(post.getLikesList());
    }

    private void showLikes(List<UserLike> likes) {
        listAdapter.setLikes(likes);
    }

    /**
     * Gives callers one entry point, so the extra key used here always matches the one onCreate
     * reads.
     */
    public static void launch(Context context, long postID) {
        Intent intent = new Intent(context, LikesActivity.class);
        intent.putExtra(EXTRA_POST_ID, postID);
        context.startActivity(intent);
    }
}

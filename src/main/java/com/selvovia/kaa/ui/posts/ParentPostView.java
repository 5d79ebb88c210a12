/*
 * The parent-post form of PostView. It uses its own layout, a 140dp image height, a 54dp profile
 * picture and a horizontal, read-only list of tagged users with a header. showTags uses the list
 * and adapter that bindTagsViews creates, so bindTagsViews must run first. isParentPost returns
 * true.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.ui.users.UserTagsListAdapter;
import com.selvovia.kaa.util.Utils;

public class ParentPostView extends PostView {

    private static final int IMAGE_HEIGHT_DP = 140;

    /**
     * Converted from dp once per instance, whereas the image height is converted again on each
     * call.
     */
    private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(54);

    private RecyclerView listTags;
    private UserTagsListAdapter tagsAdapter;

    public ParentPostView(Context context) {
        super(context);
        this.context = context;
    }

    public ParentPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected int getImageHeight() {
        return (int) Utils.dpToPx(IMAGE_HEIGHT_DP);
    }

    @Override
    protected int getProfileImageSize() {
        return PROFILE_IMAGE_SIZE;
    }

    @Override
    protected void bindTagsViews() {
        listTags = (RecyclerView) findViewById(R.id.list_tags);

        tagsAdapter = new UserTagsListAdapter(context);
        // Tags are only shown here and cannot be edited.
        tagsAdapter.setTagsEditable(false);
        tagsAdapter.setShowHeader(true);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        // Horizontal orientation lays the tagged users out in a single row.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        listTags.setLayoutManager(llm);
        listTags.setNestedScrollingEnabled(true);
        listTags.setAdapter(tagsAdapter);
    }

    @Override
    public void showTags(Post post, boolean allowTagClick) {
        // The row is hidden when tag clicks are not allowed or nobody is tagged; users are passed
        // to the adapter only when the row is shown.
        if (!allowTagClick || post.getTaggedUsersList().isEmpty()) {
            listTags.setVisibility(GONE);
        } else {
            listTags.setVisibility(VISIBLE);
            tagsAdapter.setUsers(post.getTaggedUsersList());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lyt_parent_post_view;
    }

    @Override
    protected boolean isParentPost() {
        return true;
    }
}

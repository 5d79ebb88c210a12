/*
 * Shows the comments on one resource and lets the user post a new one. onCreate reads the model
 * type and resource id from the intent, sets up the list and the input bar, then loads the
 * comments together with the ids of users the current user follows. A sent comment is added to the
 * list. A failed load or send is logged and shown in a snackbar. The model type and id pair
 * addresses both the load call and the create call.
 */
package com.selvovia.kaa.ui.resources;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen for the comments on a resource (a recipe or a tip), where the current user can add one.
 * The comments are posts whose wallable is the resource.
 */
public class ResourceCommentsActivity extends ToolbarActivity {

    /**
     * Intent extras set by the caller: the model type string and the long id of the resource whose
     * comments are shown.
     */
    public static final String EXTRA_MODEL_TYPE = "MODEL_TYPE";
    public static final String EXTRA_RESOURCE_ID = "RESOURCE_ID";

    @BindView(R.id.list_comments)
    EmptyViewRecyclerView listComments;
    @BindView(R.id.view_empty_list)
    View emptyView;
    @BindView(R.id.input_bar)
    InputBarView inputBar;

    private String modelType;
    private long resourceId;

    private PostsManager postsManager;
    private PostsListAdapter commentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modelType = getIntent().getStringExtra(EXTRA_MODEL_TYPE);
        // A missing id becomes -1, which is passed unchanged to both the load call and the create
        // call.
        resourceId = getIntent().getLongExtra(EXTRA_RESOURCE_ID, -1);
        postsManager = new PostsManager(this);

        initList();
        initInput();
        loadComments();
    }

    @Override
    protected void onContrastModeUpdate(boolean contrastMode) {
        super.onContrastModeUpdate(contrastMode);
        inputBar.onContrastModeUpdate(contrastMode);
        // commentsAdapter is created in initList during onCreate, so this relies on onCreate
        // having already run.
        commentsAdapter.onContrastModeUpdate(contrastMode);
    }

    private void initList() {
        commentsAdapter = new PostsListAdapter(this, currentUser);
        commentsAdapter.setShowImage(true);
        commentsAdapter.setShowLike(true);
        listComments.setLayoutManager(new LinearLayoutManager(this));
        listComments.setAdapter(commentsAdapter);
    }

    private void initInput() {
        inputBar.setHintText(R.string.resource_comment_hint);
        inputBar.setSubmitButtonText(R.string.action_button_post);
        inputBar.showPhotoUploadOption(false);
        subscriptions.add(inputBar.getSubmitButtonClicks()
                .subscribe(this::onPostButtonClicked, LogUtil::logException));
    }

    private void loadComments() {
        // zip waits for both streams and pairs their first items. The followed ids are stored on
        // currentUser, which the adapter was given in initList, before the comments reach
        // onCommentsLoaded. Loading shows on subscribe and hides after either success or failure.
        subscriptions.add(Observable.zip(
                postsManager.load(modelType, resourceId).observeOn(AndroidSchedulers.mainThread()),
                postsManager.getFollowedUserIds().observeOn(AndroidSchedulers.mainThread()),
                (comments, follows) -> {
                    currentUser.setFollowedUserIds(follows);
                    return comments;
                })
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onCommentsLoaded, this::onCommentsLoadFailed));
    }

    private void onCommentsLoaded(List<Post> comments) {
        // The empty view is attached here, after a successful load, and not when the list is set
        // up in initList.
        listComments.setEmptyView(emptyView);
        commentsAdapter.setPosts(comments);
    }

    private void onCommentsLoadFailed(Throwable error) {
        LogUtil.logException(error);
        Utils.showSnackbar(listComments, R.string.posts_load_failed, Snackbar.LENGTH_SHORT);
    }

    private void onPostButtonClicked(String text) {
        // Post.newParentPost wraps the typed text. Subscribing disables the submit button and
        // hides the keyboard. Success clears the bar, and failure re-enables it through
        // setEnabledForText.
        subscriptions.add(postsManager.createComment(modelType, resourceId, Post.newParentPost(text))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> inputBar.setSubmitEnabled(false))
                .doOnSubscribe(() -> Utils.hideKeyboard(this, inputBar))
                .subscribe(this::onCommentSent, this::onCommentSendFailed));
    }

    private void onCommentSent(Post comment) {
        inputBar.clear();
        commentsAdapter.addPost(comment);
        // After addPost the list scrolls back to its first position.
        listComments.scrollToPosition(0);
    }

    private void onCommentSendFailed(Throwable error) {
        LogUtil.logException(error);
        Utils.showSnackbar(inputBar, R.string.post_send_failed, Snackbar.LENGTH_SHORT);
        // The bar is cleared only on success, so the typed text is still there and the user can
        // send it again once input is re-enabled.
        inputBar.setEnabledForText();
    }

    @Override
    protected void onDestroy() {
        // The input bar's subscriptions are released and the adapter is detached before the base
        // class finishes teardown.
        inputBar.unsubscribe();
        listComments.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource_comments;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_comments;
    }
}

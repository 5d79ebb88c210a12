/*
 * Shows one post with its replies and lets the user send a reply with an optional photo. onCreate
 * reads the intent, takes the post by id and then loads its replies; showComments keeps one list
 * shared by the field, the post and the adapter. Sending builds a CommentPayload from the typed
 * text and the last uploaded photo url, appends the created reply and republishes the post on
 * PostsChannel. A delete seen on PostsChannel either closes the screen or drops a reply.
 */
package com.selvovia.kaa.ui.wall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.posts.CommentPayload;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.views.InputBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen for one wall post and its replies, where the current user can reply with text and a photo.
 */
public class WallCommentsActivity extends ToolbarActivity implements ImageUploader.ImageUploadListener {

    /**
     * Intent keys: the shown post's id (-1 when absent), the user's followed ids, and whether to
     * open with the keyboard shown.
     */
    public static final String EXTRA_POST_ID = "extra_post_id";
    public static final String EXTRA_FOLLOW_IDS = "extra_follow_ids";
    public static final String EXTRA_SHOW_KEYBOARD = "extra_show_keyboard";

    private static final int REPLY_DEPTH = 1;

    @BindView(R.id.list_comments)
    RecyclerView listComments;
    @BindView(R.id.input_bar)
    InputBarView inputBar;

    private long postId;
    private Post post;
    private List<Post> comments = new ArrayList<>();

    private PostsManager postsManager;
    private PostsListAdapter commentsAdapter;
    private ImageUploader imageUploader;
    /**
     * Url of the last photo uploaded for the reply being typed, or null for none. It is cleared
     * only after a reply is sent, so a retry after a failed send still carries the photo.
     */
    private String uploadedImageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getIntent().getLongExtra(EXTRA_POST_ID, -1);
        postsManager = new PostsManager(this);
        imageUploader = new ImageUploader(this, this, false);
        currentUser.setFollowedUserIds(Utils.longArrayToList(getIntent().getLongArrayExtra(EXTRA_FOLLOW_IDS)));

        // initList must run first: it sets post and commentsAdapter, which onPostDeleted and
        // showComments use.
        initList();
        initInput();
        listenForDeletes();
        loadComments();
    }

    @Override
    protected void onContrastModeUpdate(boolean contrastMode) {
        super.onContrastModeUpdate(contrastMode);
        inputBar.onContrastModeUpdate(contrastMode);
        commentsAdapter.onContrastModeUpdate(contrastMode);
    }

    private void initList() {
        commentsAdapter = new PostsListAdapter(this, currentUser);
        commentsAdapter.setShowImage(true);
        commentsAdapter.setShowLike(true);
        listComments.setLayoutManager(new LinearLayoutManager(this));
        listComments.setAdapter(commentsAdapter);

        post = PostsManager.getById(postId);
        commentsAdapter.setParentPost(post);
    }

    private void initInput() {
        inputBar.setHintText(R.string.wall_comment_hint);
        inputBar.setSubmitButtonText(R.string.action_button_post);
        // Errors are only logged, and an RxJava error ends its stream, so after one the clicks of
        // that button are no longer handled.
        subscriptions.add(inputBar.getSubmitButtonClicks()
                .subscribe(this::onPostButtonClicked, LogUtil::logException));
        subscriptions.add(inputBar.getPhotoButtonClicks()
                .subscribe(v -> imageUploader.startPickImageActivity(), LogUtil::logException));

        if (getIntent().getBooleanExtra(EXTRA_SHOW_KEYBOARD, false)) {
            inputBar.giveFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void listenForDeletes() {
        // observeOn puts each delete on the main thread, because onPostDeleted updates the list
        // and may finish the activity.
        subscriptions.add(PostsChannel.instance().getPostDeletes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, LogUtil::logException));
    }

    private void loadComments() {
        // hideLoading runs after success and failure alike, so the loading indicator is cleared
        // whichever way the load ends.
        subscriptions.add(postsManager.load(Post.MODEL_TYPE, postId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::showComments, this::onCommentsLoadFailed));
    }

    private void showComments(List<Post> comments) {
        // Copies the list, so later adds and removes here leave the caller's list alone. When
        // given this.comments itself, as onCommentSent and onPostDeleted do, it just renews the
        // field.
        this.comments = new ArrayList<>(comments);
        // The post and the adapter get this same list, so the post later published on PostsChannel
        // carries the replies shown.
        post.setPosts(this.comments);
        commentsAdapter.setParentPost(post);
        commentsAdapter.setPosts(this.comments);
    }

    private void onCommentsLoadFailed(Throwable error) {
        LogUtil.logException(error);
        Utils.showSnackbar(listComments, R.string.posts_load_failed, Snackbar.LENGTH_SHORT);
    }

    private void onPostButtonClicked(String text) {
        // The photo url is read at tap time; a photo whose upload ends later goes with the next
        // reply instead.
        CommentPayload payload = new CommentPayload(text, REPLY_DEPTH, postId, uploadedImageUrl);
        // Submit is disabled and the keyboard hidden as the request starts, so a second tap can't
        // resend the same text; onCommentSendFailed turns text input back on.
        subscriptions.add(postsManager.createComment(Post.MODEL_TYPE, postId, payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> inputBar.setSubmitEnabled(false))
                .doOnSubscribe(() -> Utils.hideKeyboard(this, inputBar))
                .subscribe(this::onCommentSent, this::onCommentSendFailed));
    }

    private void onCommentSent(Post comment) {
        inputBar.clear();
        uploadedImageUrl = null;
        comments.add(comment);
        showComments(comments);
        // The reply was appended last, so scrolling to the adapter's last row brings it into view.
        listComments.scrollToPosition(commentsAdapter.getItemCount() - 1);

        // Let the wall know that the post has a new reply.
        PostsChannel.instance().publishPostUpdate(post);
    }

    private void onCommentSendFailed(Throwable error) {
        LogUtil.logException(error);
        Utils.showSnackbar(inputBar, R.string.post_send_failed, Snackbar.LENGTH_SHORT);
        inputBar.setEnabledForText();
    }

    private void onPostDeleted(Post deleted) {
        // Deleting the shown post closes the screen, and a deleted reply is removed and the
        // changed post published. A delete that matches neither is ignored, since remove returns
        // false.
        if (deleted.equals(post)) {
            finish();
        } else if (comments.remove(deleted)) {
            showComments(comments);
            PostsChannel.instance().publishPostUpdate(post);
        }
    }

    @Override
    public void onUploadStarted() {
        showLoading();
    }

    @Override
    public void onUploadEnded() {
        hideLoading();
    }

    @Override
    public void onUploadSuccess(Image image) {
        // The short url is kept to send with the reply, and the full one only previews it. A
        // second upload before sending replaces the url that is sent.
        uploadedImageUrl = image.getUrl();
        inputBar.addImage(image.getFullUrl());
    }

    @Override
    public void onUploadFailure(Throwable error) {
        LogUtil.logException(error);
        Utils.showSnackbar(inputBar, R.string.image_upload_failed, Snackbar.LENGTH_SHORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on the result of the picker opened by startPickImageActivity, so imageUploader
        // can carry on with the photo.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        inputBar.unsubscribe();
        listComments.setAdapter(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall_comments;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_comments;
    }
}

/*
 * Composes a wall post for the current promotion: the user types text, may attach one image
 * through ImageUploader and picks tagged users in SelectUsersActivity, then the post button sends
 * a WallPostPayload through PostsManager. Views are wired only in onDataLoaded, which builds the
 * tag list, shows the author, watches the text and subscribes to post-button clicks. The uploaded
 * image and the tagged-id set are shared state: upload callbacks and activity results replace
 * them, instance state saves and restores them, and sendPost reads them. A successful send
 * publishes the new post on PostsChannel and closes the screen.
 */
package com.selvovia.kaa.ui.wall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.users.SelectUsersActivity;
import com.selvovia.kaa.ui.users.UserTagsListAdapter;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen for composing a new user post.
 * Users can attach photos and tag people.
 */
public class ComposeWallPostActivity extends ToolbarActivity implements ImageUploader.ImageUploadListener {
    /**
     * Bundle keys under which the image URL and tagged ids survive recreation;
     * onRestoreInstanceState reads back the same keys.
     */
    private static final String IMAGE_URL_KEY = "image_url";
    private static final String TAG_IDS_KEY = "tag_ids";

    private static final int IMAGE_HEIGHT_DP = 140;
    private static final int IMAGE_CORNER_RADIUS_DP = 4;

    /**
     * Lets onActivityResult tell the tag-selection result apart from results that belong to the
     * image picker, which all go to imageUploader.
     */
    private static final int SELECT_TAGS_REQUEST_CODE = 240;

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_content)
    EditText txtContent;
    @BindView(R.id.img_content_image)
    ImageView imgUploaded;
    @BindView(R.id.list_tags)
    RecyclerView listTags;
    @BindView(R.id.btn_post)
    Button btnPost;

    private PostsManager postsManager;
    private ImageUploader imageUploader;
    private UserTagsListAdapter tagsAdapter;

    /**
     * Starts as an Image with a null URL, so sendPost and onSaveInstanceState always have an
     * object to call getUrl on, even when nothing was uploaded.
     */
    private Image uploadedImage = new Image(null);
    /**
     * A set, so tagging the same user twice keeps one id. showTags replaces it as a whole, and
     * chip removals in the tag list delete single ids from it.
     */
    private Set<Long> taggedUserIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postsManager = new PostsManager(this);
        // The activity passes itself twice, as context and as the ImageUploadListener that
        // receives the upload callbacks below.
        imageUploader = new ImageUploader(this, this, false);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        initTagsList();
        showUser();
        listenForTextChanges();

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap sends one post rather than two.
        subscriptions.add(RxView.clicks(btnPost)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onPostButtonClicked, LogUtil::logException));
    }

    @Override
    protected void onContrastModeUpdate(boolean contrastMode) {
        super.onContrastModeUpdate(contrastMode);
        btnPost.setTextColor(getResources().getColorStateList(contrastMode ? R.color.hc_text_send_post : R.color.text_send_post));
    }

    private void initTagsList() {
        tagsAdapter = new UserTagsListAdapter(this);
        tagsAdapter.setTagsEditable(true);
        tagsAdapter.setShowHeader(false);
        listTags.setAdapter(tagsAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listTags.setLayoutManager(layoutManager);

        // Removing a tag chip in the adapter drops that user's id here, so the next payload no
        // longer includes them.
        subscriptions.add(tagsAdapter.getRemovalUpdates().subscribe((user) -> taggedUserIds.remove(user.getId()), LogUtil::logException));
    }

    private void showUser() {
        txtName.setText(currentUser.getProfile().getFullName());
        Picasso.with(this)
                .load(currentUser.getProfile().getImage().getFullUrl())
                .transform(new CircleTransformation())
                .into(imgUser);
    }

    private void showUploadedImage(Image image) {
        // Stored before the image loads, so the URL is saved and sent even while Picasso is still
        // fetching it.
        uploadedImage = image;
        Picasso.with(this)
                .load(image.getFullUrl())
                .resize(0, (int) Utils.dpToPx(IMAGE_HEIGHT_DP))
                .transform(new RoundedCornersTransformation((int) Utils.dpToPx(IMAGE_CORNER_RADIUS_DP)))
                .into(imgUploaded);
    }

    private void listenForTextChanges() {
        subscriptions.add(RxTextView.textChanges(txtContent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTextChanged, LogUtil::logException));
    }

    private void onTextChanged(CharSequence text) {
        // Trimming keeps the button disabled for whitespace-only text. For example, "  " trims to
        // length 0 and disables it, while " hi " trims to "hi" and enables it. The text sent is
        // not trimmed.
        btnPost.setEnabled(text.toString().trim().length() > 0);
    }

    private void sendPost() {
        String text = txtContent.getText().toString();
        WallPostPayload payload = new WallPostPayload(text, uploadedImage.getUrl(), taggedUserIds);

        // Posts to the current promotion's wall. The loading state starts on subscribe and ends
        // after either success or failure, and results are handled on the main thread.
        subscriptions.add(postsManager.createWallPost("promotions", currentPromotion.getId(), payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onPostSendSuccess, this::onPostSendFailed));
    }

    private void onPostSendSuccess(Post post) {
        // WallActivity listens for these additions and inserts the post into its list, so the wall
        // shows it without reloading.
        PostsChannel.instance().publishPostAdded(post);
        finish();
    }

    private void onPostSendFailed(Throwable error) {
        LogUtil.logException(error);
        Utils.showSnackbar(txtContent, R.string.post_send_failed, Snackbar.LENGTH_SHORT);
    }

    private void showTags(Set<Long> tags) {
        // Replaces the set reference, so later chip removals edit the set built from the selection
        // result.
        taggedUserIds = tags;
        tagsAdapter.setUsers(UserManager.getByIds(tags));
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
        showUploadedImage(image);
    }

    @Override
    public void onUploadFailure(Throwable throwable) {
        Utils.showSnackbar(imgUploaded, R.string.image_upload_failed, Snackbar.LENGTH_SHORT);
    }

    @OnClick(R.id.btn_photo)
    public void onPhotoButtonClicked() {
        imageUploader.startPickImageActivity();
    }

    @OnClick(R.id.btn_tag)
    public void onTagButtonClicked() {
        Intent intent = new Intent(this, SelectUsersActivity.class);
        // Sends the current tags under "selected_ids" so the selection screen can start from them.
        // The same key is read back in onActivityResult.
        intent.putExtra("selected_ids", Utils.longCollectionToArray(taggedUserIds));
        startActivityForResult(intent, SELECT_TAGS_REQUEST_CODE);
    }

    public void onPostButtonClicked(Void unused) {
        LogUtil.logEvent("post_wall", this);
        sendPost();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray(TAG_IDS_KEY, Utils.longCollectionToArray(taggedUserIds));
        outState.putString(IMAGE_URL_KEY, uploadedImage.getUrl());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key falls back to null, which recreates the same empty Image the field starts
        // with.
        showUploadedImage(new Image(savedInstanceState.getString(IMAGE_URL_KEY, null)));
        showTags(Utils.longArrayToSet(savedInstanceState.getLongArray(TAG_IDS_KEY)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled tag selection, or any other request code, is forwarded to imageUploader,
        // which handles its own picker results.
        if (requestCode == SELECT_TAGS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            long[] tags = data.getLongArrayExtra("selected_ids");
            showTags(Utils.longArrayToSet(tags));
        } else {
            imageUploader.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compose_wall_post;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_compose_post;
    }
}

/*
 * Renders one wall post as a FrameLayout card, either in full or as a flagged placeholder, and
 * runs the like, delete, report and follow actions from that card. Callers must call init first,
 * since it inflates the layout, binds the views and creates the shared subscription set. After
 * that, setPost binds the post, its menu and its accessibility text. The show* methods and
 * setClickable are called on their own to fill in the time, image, shared resource, tags, replies
 * and likes for list or detail mode. Each network action adds its Rx subscription to the shared
 * set, and success results are published on PostsChannel so other screens can react.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.content.Intent;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.likes.LikesService;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.PostsService;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.ui.images.ImageActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.users.UserActivity;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesActivity;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * View for posts that can sometimes be in a flagged state.
 */
public class PostView extends FrameLayout {

    /**
     * Value that populateMenu returns when the current user has no menu for a post; setupMenu
     * compares against it to hide the more button.
     */
    private static final int MENU_NONE = 0;
    /**
     * Dp sizes that init converts to pixels: the shared resource image height and its corner
     * radius.
     */
    private static final int IMAGE_HEIGHT_DP = 108;
    private static final int IMAGE_CORNER_RADIUS_DP = 4;
    /**
     * Computed once per instance as 72dp in pixels, and used as both width and height of the
     * circular avatar unless a subclass overrides getProfileImageSize.
     */
    private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(72f);

    @BindView(R.id.txt_name) TextView txtName;
    @BindView(R.id.btn_more) View btnMore;
    @BindView(R.id.txt_time) TextView txtTime;
    @BindView(R.id.img_user) ImageView imgUser;
    @BindView(R.id.img_content_image) ImageView imgContent;
    @BindView(R.id.img_resource_image) ImageView imgResource;
    @BindView(R.id.lyt_reply) ViewGroup lytReply;
    @BindView(R.id.lyt_like) ViewGroup lytLike;
    @BindView(R.id.txt_content) TextView txtContent;
    @BindView(R.id.txt_resource_date) TextView txtResourceDate;
    @BindView(R.id.lyt_post) View lytPost;
    @BindView(R.id.txt_like_count) TextView txtLikeCount;
    @BindView(R.id.btn_like) ImageView btnLike;
    @BindView(R.id.btn_reply) View btnReply;
    @BindView(R.id.lyt_shared_resource) ViewGroup lytResource;
    @BindView(R.id.txt_resource_title) TextView txtResourceTitle;
    @BindView(R.id.txt_resource_content) TextView txtResourceContent;
    @BindView(R.id.txt_reply_count) TextView txtReplyCount;
    /**
     * Not bound by ButterKnife; bindTagsViews looks it up after inflation, so a subclass with a
     * different layout can supply its own tags view.
     */
    private TextView txtTags;

    /**
     * linkColor is the normal-contrast link colour and can be replaced at runtime by setLinkColor;
     * hcLinkColor is used when high-contrast mode is on.
     */
    @BindColor(R.color.text_link) int linkColor;
    @BindColor(R.color.hc_text_link) int hcLinkColor;
    @BindColor(R.color.tint_not_liked_post) int notLikedColor;

    /**
     * Has no binding and stays 0 until setLikedColor is called; it tints the like button and
     * colours the like count text.
     */
    private int likedColor;
    /**
     * Filled in init from the overridable getImageHeight, and used as the target height when
     * loading the shared resource image.
     */
    private int imgHeight;
    private int imgCornerRadius;

    @BindString(R.string.wall_post_tags_one) String tagsOne;
    @BindString(R.string.wall_post_tags_two) String tagsTwo;
    @BindString(R.string.wall_post_tags_many) String tagsMany;
    @BindString(R.string.who_likes_post) String whoLikesPost;
    @BindString(R.string.like_post) String likePost;
    @BindString(R.string.remove_like) String removeLike;
    @BindString(R.string.post_title) String postTitle;
    @BindString(R.string.flagged_post_title) String flaggedPostTitle;
    @BindString(R.string.open_user_details) String userDetailsAction;
    @BindString(R.string.expand_action) String expandAction;
    @BindString(R.string.open_resource_action) String openResourceAction;

    /**
     * Per-view state set by init and setPost; userId is cached from currentUser for the ownership,
     * report and like checks.
     */
    protected AuthenticatedUser currentUser;
    protected Context context;
    protected Post post;
    /**
     * Created in init, cleared on every setPost and ended by unsubscribe; every async call of this
     * view is added here.
     */
    protected CompositeSubscription subscriptions;
    protected long userId;

    /**
     * The constructors only keep the context; no child views exist until init inflates the layout.
     */
    public PostView(Context context) {
        super(context);
        this.context = context;
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must run before any other public method, because the bound views and the subscription set
     * are null until then. getImageHeight is read before inflating so a subclass can change it.
     * ButterKnife.bind must follow inflate, because it looks up children that only exist after
     * inflation.
     */
    public void init(AuthenticatedUser currentUser) {
        this.currentUser = currentUser;
        this.userId = currentUser.getId();
        this.subscriptions = new CompositeSubscription();
        this.imgHeight = getImageHeight();
        imgCornerRadius = (int) Utils.dpToPx(IMAGE_CORNER_RADIUS_DP);

        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);
        bindTagsViews();

        setBackgroundResource(R.color.bg_primary_light_context);
    }

    /**
     * Takes only the first contrast-mode value, applies the matching link colour on the main
     * thread and redraws.
     */
    private void listenForContrastModeUpdates() {
        subscriptions.add(AccessibilityChannel.instance().getContrastModeUpdates().first().observeOn(AndroidSchedulers.mainThread()).subscribe(highContrast -> {
            txtContent.setLinkTextColor(highContrast ? hcLinkColor : linkColor);
            invalidate();
        }));
    }

    /**
     * Hook for subclasses whose layout places the tags view differently.
     */
    protected void bindTagsViews() {
        txtTags = (TextView) findViewById(R.id.txt_tags);
    }

    protected int getImageHeight() {
        return (int) Utils.dpToPx(IMAGE_HEIGHT_DP);
    }

    protected int getProfileImageSize() {
        return PROFILE_IMAGE_SIZE;
    }

    /**
     * The post area is tappable only in detail mode and only for posts that are not flagged; a tap
     * emits the post on the given subject. In every other case the listener is removed, so a
     * recycled view keeps no old handler.
     */
    public void setClickable(final Post post, boolean detailView, final PublishSubject<Post> subject) {
        if (!detailView || post.isFlagged()) {
            lytPost.setOnClickListener(null);
            lytPost.setClickable(false);
        } else {
            lytPost.setOnClickListener(v -> subject.onNext(post));
            lytPost.setClickable(true);
        }
    }

    /**
     * Clears the previous subscriptions first, so pending callbacks for an earlier post cannot
     * write into this view once it is rebound. For a post that is not flagged, showPost runs only
     * when the first contrast-mode value arrives on the main thread, so the content may appear
     * after the menu and accessibility setup below.
     */
    public void setPost(Post post) {
        subscriptions.clear();
        this.post = post;
        if (post.isFlagged()) {
            showFlaggedPost();
        } else {
            subscriptions.add(AccessibilityChannel.instance().getContrastModeUpdates().first().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(highContrast -> {
                        txtContent.setLinkTextColor(highContrast ? hcLinkColor : linkColor);
                        showPost(post);
                    }));
        }
        // The avatar and name are disabled for flagged posts and for posts by the wall expert,
        // whose profile cannot be opened.
        boolean clickableView = !post.isFlagged() && !post.getUser().isWallExpert();
        imgUser.setEnabled(clickableView);
        txtName.setEnabled(clickableView);

        setupMenu(post);
        setupAccessibility(post);
    }

    /**
     * For wall expert posts, the poster's name and avatar are replaced with the title and image of
     * the wall_moderator_name custom content, and the name loses its selectable background.
     * Linkify must run after setText, because it scans the text that is already set and turns web
     * addresses, emails, phone numbers and map addresses into links.
     */
    public void showPost(Post post) {
        String userName = post.getUser().getProfile().getFullName();
        String userImage = post.getUser().getProfile().getImage().getFullUrl();
        if (post.getUser().isWallExpert()) {
            CustomContent hesKaaLiving = CustomContentManager.getContent(CategoryEnum.WALL, "wall_moderator_name");
            userName = hesKaaLiving.getTitle();
            userImage = Utils.fullPath(hesKaaLiving.getImage1());
            txtName.setBackgroundResource(0);
        } else {
            txtName.setBackgroundResource(R.drawable.selectable_rectangle_background);
        }
        txtName.setText(userName);
        txtContent.setText(post.getContent());
        Linkify.addLinks(txtContent, Linkify.ALL);

        showUserImage(userImage);
        imgUser.setOnClickListener(v -> onUserClicked(post));
        txtName.setOnClickListener(v -> onUserClicked(post));
    }

    /**
     * Shows placeholder name, text and the default avatar, and removes the user click listeners so
     * a recycled view cannot open the hidden author.
     */
    public void showFlaggedPost() {
        txtName.setText(R.string.post_flagged_user);
        txtContent.setText(R.string.post_flagged_content);
        showUserImage(Utils.fullPath("/images/users/default.png"));
        imgUser.setOnClickListener(null);
        txtName.setOnClickListener(null);
        txtName.setBackgroundResource(0);
    }

    /**
     * Loads the image scaled to a square of getProfileImageSize pixels, then crops it to a circle.
     */
    private void showUserImage(String imgUrlPath) {
        Picasso.with(context)
                .load(imgUrlPath)
                .resize(getProfileImageSize(), getProfileImageSize())
                .transform(new CircleTransformation())
                .into(imgUser);
    }

    /**
     * Returns false for a null user; otherwise checks the current user's followed ids, which
     * onUserFollowed and onUserUnfollowed keep up to date.
     */
    private boolean isFollowing(User user) {
        return user != null && currentUser.getFollowedUserIds().contains(user.getId());
    }

    /**
     * populateMenu runs once here to decide visibility, and again at tap time. That way the menu
     * matches the follow state at the moment of the tap; for example, after following through the
     * menu, the next tap gives the unfollow menu.
     */
    private void setupMenu(Post post) {
        if (populateMenu(post) == MENU_NONE) {
            btnMore.setVisibility(GONE);
        } else {
            btnMore.setVisibility(VISIBLE);
            btnMore.setOnClickListener(v -> showMenu(populateMenu(post), post.getUser().isWallExpert()));
        }
    }

    /**
     * The card's description is the flagged title, or postTitle formatted with the text that
     * txtName holds at this moment.
     */
    private void setupAccessibility(Post post) {
        if (post.isFlagged()) {
            setContentDescription(flaggedPostTitle);
        } else {
            setContentDescription(String.format(postTitle, txtName.getText()));
        }

        // These delegates only relabel the click action for screen readers, as opening user
        // details or expanding the image; the actual handlers are set elsewhere.
        ViewCompat.setAccessibilityDelegate(imgUser, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, userDetailsAction));
            }
        });

        ViewCompat.setAccessibilityDelegate(txtName, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, userDetailsAction));
            }
        });

        ViewCompat.setAccessibilityDelegate(imgContent, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, expandAction));
            }
        });
    }

    /**
     * Your own posts always get the self menu, even when flagged. Flagged posts by others get the
     * reported menu only if you reported them, and otherwise no menu. Posts that are not flagged
     * get the unfollow or follow variant. Example: a flagged post by someone else that you did not
     * report gives MENU_NONE, so the button is hidden.
     */
    private int populateMenu(Post post) {
        int menuResId = MENU_NONE;

        if (post.postedByUser(userId)) {
            menuResId = R.menu.menu_post_self;
        } else if (post.isFlagged()) {
            if (post.reportedByUser(userId)) {
                menuResId = R.menu.menu_post_reported;
            }
        } else {
            if (isFollowing(post.getUser())) {
                menuResId = R.menu.menu_post_other_unfollow;
            } else {
                menuResId = R.menu.menu_post_other;
            }
        }

        return menuResId;
    }

    /**
     * Builds a fresh popup at each tap; for wall expert posts the report item is hidden.
     */
    private void showMenu(int menuId, boolean isExpert) {
        final PopupMenu menu = new PopupMenu(context, btnMore);
        menu.inflate(menuId);
        if (isExpert) menu.getMenu().findItem(R.id.menu_post_report).setVisible(false);

        // onMenuItemClicked returns true for every item, so every click counts as handled.
        menu.setOnMenuItemClickListener(this::onMenuItemClicked);
        menu.show();
    }

    /**
     * The difference is createdAt minus now, so it is negative for past posts; a post created 5
     * minutes ago gives -300000 ms, which DateUtil turns into a text and a spoken description.
     * Outside detail mode the time is blanked.
     */
    public void showTime(Post post, boolean isDetailView) {
        if (isDetailView) {
            long difference = post.getCreatedAt().getTime() - Instant.now().toEpochMilli();
            txtTime.setText(DateUtil.getTimeSpanDescription(difference));
            txtTime.setContentDescription(DateUtil.getTimeContentDescription(difference, context));
        } else {
            txtTime.setText("");
        }
    }

    /**
     * The photo is shown only in detail mode, for a post that has an image and is not flagged.
     * Otherwise the image is reset to resource 0, so a recycled view does not keep the last post's
     * photo. Tapping opens the full image in ImageActivity.
     */
    public void showImage(Post post, boolean isDetailView) {
        if (!isDetailView || !post.hasImage() || post.isFlagged()) {
            imgContent.setVisibility(GONE);
            imgContent.setOnClickListener(null);
            imgContent.setImageResource(0);
        } else {
            imgContent.setVisibility(VISIBLE);
            imgContent.setOnClickListener(v -> ImageActivity.start(context, post.getPhoto().getFullUrl()));
            Picasso.with(context)
                    .load(post.getPhoto().getFullUrl())
                    .into(imgContent);
        }
    }

    /**
     * The resource is looked up synchronously by postable type and id, and the card is shown only
     * if the post is not flagged, has a resource and the lookup found one. For day-sorted
     * resources the shown date is the given date moved forward by resourceDay - 1 weekdays; for
     * example, resourceDay 3 adds two weekdays.
     */
    public void showResource(Post post, LocalDate date, DateTimeFormatter formatter) {
        Resource resource = getSharedResource(post.getPostableType(), post.getPostableId());
        if (!post.isFlagged() && post.hasResource() && resource != null) {
            lytResource.setVisibility(VISIBLE);
            txtResourceTitle.setText(resource.getResourceTitle());
            txtResourceDate.setVisibility(resource.sortedByDay() ? VISIBLE : GONE);
            if (resource.sortedByDay()) {
                LocalDate day = DateUtil.addWeekdays(date, resource.getResourceDay() - 1);
                txtResourceDate.setText(formatter.format(day));
            }
            txtResourceContent.setText(resource.getResourceSummary());

            // A width of 0 lets Picasso keep the aspect ratio while scaling to imgHeight; the
            // corners are then rounded by imgCornerRadius.
            Picasso.with(context)
                    .load(resource.getResourceImageUrl())
                    .resize(0, imgHeight)
                    .transform(new RoundedCornersTransformation(imgCornerRadius))
                    .into(imgResource);

            lytResource.setOnClickListener(v -> goToResource(resource));
            ViewCompat.setAccessibilityDelegate(lytResource, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK,
                            String.format(openResourceAction, post.getPostableType())));
                }
            });
        } else {
            lytResource.setVisibility(GONE);
            lytResource.setOnClickListener(null);
            imgResource.setImageResource(0);
        }
    }

    /**
     * Only the types "Tip", "Recipe" and "Article" map to a manager; any other type gives null,
     * and showResource then hides the card.
     */
    private Resource getSharedResource(String postableType, Long postableId) {
        if ("Tip".equals(postableType)) {
            return new TipsManager().getOne(postableId);
        } else if ("Recipe".equals(postableType)) {
            return new RecipesManager().getOne(postableId);
        } else if ("Article".equals(postableType)) {
            return new CustomContentManager().getOne(postableId);
        } else {
            return null;
        }
    }

    /**
     * Picks the detail screen from the resource's runtime class and passes its id with the
     * external flag set.
     */
    private void goToResource(Resource resource) {
        Class destinationClass = null;
        if (resource instanceof Tip) {
            destinationClass = TipDetailActivity.class;
        } else if (resource instanceof Recipe) {
            destinationClass = RecipeDetailActivity.class;
        } else if (resource instanceof CustomContent) {
            destinationClass = WellnessResourcesActivity.class;
        }

        Intent intent = new Intent(context, destinationClass);
        intent.putExtra("RESOURCE_EXTERNAL", true);
        intent.putExtra("RESOURCE_ID", resource.getId());
        context.startActivity(intent);
    }

    /**
     * Tags appear only in detail mode, for posts that are not flagged and have at least one tagged
     * user.
     */
    public void showTags(Post post, boolean isDetailView) {
        if (!isDetailView || post.getTaggedUsersList().isEmpty() || post.isFlagged()) {
            txtTags.setVisibility(GONE);
        } else {
            txtTags.setText(getTagsString(post.getTaggedUsersList()));
            txtTags.setVisibility(VISIBLE);
        }
    }

    /**
     * Example: three tagged users use tagsMany with the first user's name and the count 2. One or
     * two users are named in full, and an empty list returns an empty string.
     */
    private String getTagsString(List<User> tags) {
        if (tags.size() == 0) {
            return "";
        }

        if (tags.size() == 1) {
            return String.format(tagsOne, tags.get(0).getProfile().getFullName());
        }

        if (tags.size() == 2) {
            return String.format(tagsTwo, tags.get(0).getProfile().getFullName(), tags.get(1).getProfile().getFullName());
        }

        return String.format(tagsMany, tags.get(0).getProfile().getFullName(), tags.size() - 1);
    }

    /**
     * In this class isParentPost always returns false, so the second branch runs unless a subclass
     * overrides it. That branch shows the count and makes the reply button emit the post. The
     * parent branch shows a plural count only when there is at least one reply, and blank text for
     * zero.
     */
    public void showReply(final Post post, boolean isDetailView, PublishSubject<Post> observable) {
        int replyCount = post.getPostsList().size();
        if (!isDetailView || post.isFlagged()) {
            lytReply.setVisibility(GONE);
        } else {
            if (isParentPost()) {
                if (replyCount > 0) txtReplyCount.setText(context.getResources().getQuantityString(R.plurals.reply_count, replyCount, replyCount));
                else txtReplyCount.setText("");
            } else {
                txtReplyCount.setText(Utils.getQuantityString(replyCount));
                btnReply.setOnClickListener(v -> observable.onNext(post));
                btnReply.setContentDescription(String.format(context.getResources().getQuantityString(R.plurals.wall_reply_description, replyCount),
                        replyCount));
            }
            lytReply.setVisibility(VISIBLE);
        }
    }

    /**
     * Likes are shown only in detail mode, for posts that are not flagged.
     */
    public void showLike(Post post, boolean isDetailView) {
        if (!isDetailView || post.isFlagged()) {
            lytLike.setVisibility(GONE);
        } else {
            lytLike.setVisibility(VISIBLE);
            showLikeDetails(post);
        }
    }

    /**
     * With no likes the count is INVISIBLE rather than GONE, so the layout keeps its space. The
     * button's listener captures the current state and asks for the opposite, so a liked post
     * sends an unlike.
     */
    private void showLikeDetails(Post post) {
        boolean liked = post.likedByUser(userId);
        int likes = post.getLikesList().size();
        if (likes < 1) {
            txtLikeCount.setVisibility(INVISIBLE);
        } else {
            txtLikeCount.setVisibility(VISIBLE);
            txtLikeCount.setText(context.getResources().getQuantityString(R.plurals.post_likes, likes, likes));
            txtLikeCount.setTextColor(likedColor);
            txtLikeCount.setOnClickListener(v -> onLikeCountClicked(post));
            txtLikeCount.setContentDescription(String.format("%1$s. %2$s", txtLikeCount.getText(), whoLikesPost));
        }

        ImageUtils.applyTint(btnLike, liked ? likedColor : notLikedColor);
        btnLike.setContentDescription(liked ? removeLike : likePost);
        btnLike.setOnClickListener(v -> onLikeClicked(post, !liked));
    }

    /**
     * The like button is disabled from subscription until the request ends, so a quick second tap
     * cannot send a second request; it is enabled again on success or failure.
     */
    private void onLikeClicked(Post post, boolean like) {
        subscriptions.add(LikesService.createOrDeletePostLike("posts", post.getId(), like)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> btnLike.setEnabled(false))
                .doAfterTerminate(() -> btnLike.setEnabled(true))
                .subscribe(this::onLikeUpdated, this::onLikeFailed));
    }

    private void onLikeCountClicked(Post post) {
        LikesActivity.launch(context, post.getId());
    }

    /**
     * Drops the post's cached likes before redrawing, so the count and tint reflect the new state,
     * then tells other listeners.
     */
    private void onLikeUpdated(UserLike like) {
        post.invalidateLikes();
        showLikeDetails(post);

        // Let any listening classes know that the likes have changed.
        PostsChannel.instance().publishPostUpdate(post);
    }

    private void onLikeFailed(Throwable e) {
        LogUtil.logException(e);
        Utils.showSnackbar(btnLike, R.string.post_like_failed, Snackbar.LENGTH_SHORT);
    }

    /**
     * onPostDeleted publishes this view's own post field, not the value the service returns.
     */
    private void deletePost() {
        subscriptions.add(PostsService.deletePost(post.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, this::onPostDeleteFailed));
    }

    private void onPostDeleted(Post post) {
        // Let any listening classes know that the post has been deleted.
        PostsChannel.instance().publishPostDeleted(this.post);
    }

    private void onPostDeleteFailed(Throwable e) {
        LogUtil.logException(e);
        Utils.showSnackbar(btnLike, R.string.post_delete_failed, Snackbar.LENGTH_SHORT);
    }

    /**
     * The same call reports or withdraws a report, chosen by the payload flag from the menu item.
     */
    private void reportPost(boolean report) {
        subscriptions.add(new PostsManager(context).updatePost(post.getId(), Post.reportPostPayload(report))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostReported, this::onPostReportFailed));
    }

    /**
     * Publishes the post returned by the server, which carries the updated report state.
     */
    private void onPostReported(Post post) {
        // Let any listening classes know that the post has been reported.
        PostsChannel.instance().publishPostReported(post);
    }

    private void onPostReportFailed(Throwable e) {
        LogUtil.logException(e);
    }

    /**
     * Wall expert posts never open a user screen, even if a click reaches this method.
     */
    private void onUserClicked(Post post) {
        if (post.getUser().isWallExpert()) return;
        UserActivity.launchForUser(context, post.getUser());
    }

    /**
     * On success the followed id is added to currentUser, which isFollowing and so populateMenu
     * read on the next menu tap; unfollowUser mirrors this with removal.
     */
    private void followUser() {
        subscriptions.add(new PostsManager(context).updateFollowedStatus(true, post.getUser().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserFollowed, this::onUserFollowingStatusUpdateFailed));
    }

    private void unfollowUser() {
        subscriptions.add(new PostsManager(context).updateFollowedStatus(false, post.getUser().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserUnfollowed, this::onUserFollowingStatusUpdateFailed));
    }

    private void onUserFollowed(Response response) {
        currentUser.addFollow(post.getUser().getId());
        PostsChannel.instance().publishUserFollowed(post.getUser().getId());
        Utils.showSnackbar(btnLike, R.string.post_follow_success, Snackbar.LENGTH_SHORT);
    }

    private void onUserUnfollowed(Response response) {
        currentUser.removeFollow(post.getUser().getId());
        PostsChannel.instance().publishUserUnfollowed(post.getUser().getId());
        Utils.showSnackbar(btnLike, R.string.post_unfollow_success, Snackbar.LENGTH_SHORT);
    }

    private void onUserFollowingStatusUpdateFailed(Throwable e) {
        LogUtil.logException(e);
        Utils.showSnackbar(btnLike, R.string.post_follow_failed, Snackbar.LENGTH_SHORT);
    }

    /**
     * Maps each menu item id to its action; other ids do nothing.
     */
    private boolean onMenuItemClicked(MenuItem item) {
        if (item.getItemId() == R.id.menu_post_delete) {
            deletePost();
        } else if (item.getItemId() == R.id.menu_post_report) {
            reportPost(true);
        } else if (item.getItemId() == R.id.menu_post_unreport) {
            reportPost(false);
        } else if (item.getItemId() == R.id.menu_post_follow) {
            followUser();
        } else if (item.getItemId() == R.id.menu_post_unfollow) {
            unfollowUser();
        }
        return true;
    }

    /**
     * Redraws the like state right away if a post is already bound, because likedColor is read
     * only inside showLikeDetails.
     */
    public void setLikedColor(int likedColor) {
        this.likedColor = likedColor;
        if (post != null) showLikeDetails(post);
    }

    /**
     * Also changes the colour that setPost applies when high contrast is off.
     */
    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        txtContent.setLinkTextColor(linkColor);
    }

    /**
     * Overridable hooks for subclasses: the layout to inflate and whether the view shows a parent
     * post.
     */
    protected int getLayoutId() {
        return R.layout.lyt_post_view;
    }

    protected boolean isParentPost() {
        return false;
    }

    /**
     * Ends the subscription set for good; in RxJava 1, any subscription added later is
     * unsubscribed at once, so this view's actions do nothing after this call.
     */
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

}

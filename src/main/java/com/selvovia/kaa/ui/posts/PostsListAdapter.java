/*
 * Adapts a list of posts, optionally headed by a parent post, to a RecyclerView. Positions map to
 * list indices through getPost and getPosition, which shift by one when a parent is set, and every
 * insert, update and removal notifies with the shifted position. While attached, the adapter
 * listens to PostsChannel, removing deleted posts and refreshing reported ones on the main thread;
 * detaching drops those listeners. Post and reply taps go out through two subjects.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.ui.channels.PostsChannel;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * List of posts, each shown by a {@link PostView}. An optional parent post heads the list
 * (shown by a {@link ParentPostView}) when the list holds its replies.
 * Deleted and reported posts are taken out of or updated in the list while it is attached.
 */
public class PostsListAdapter extends RecyclerView.Adapter<PostsListAdapter.PostViewHolder> {

    /**
     * Position 0 has the parent type only while a parent post is set; every other position is an
     * ordinary post.
     */
    private static final int TYPE_PARENT_POST = 0;
    private static final int TYPE_POST = 1;

    private Context context;
    private AuthenticatedUser currentUser;
    private Post parentPost;
    private List<Post> posts = new ArrayList<>();

    /**
     * These flags are read at bind time and setting one does not notify, so they should be set
     * before posts are bound, or be followed by a full refresh.
     */
    private boolean showImage;
    private boolean showReply;
    private boolean showLike;
    private boolean showTags;
    /**
     * Tint for liked posts, switched between normal and high contrast by onContrastModeUpdate.
     */
    private int likedColor;

    private LocalDate promotionStartDate;
    private DateTimeFormatter resourceDateFormatter;

    private final PublishSubject<Post> postClicksSubject = PublishSubject.create();
    private final PublishSubject<Post> replyClicksSubject = PublishSubject.create();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PostsListAdapter(Context context, AuthenticatedUser currentUser) {
        this.context = context;
        this.currentUser = currentUser;
        this.likedColor = ContextCompat.getColor(context, R.color.tint_liked);
        // Read once, when the adapter is built, from the current promotion, and then passed to
        // every showResource call.
        this.promotionStartDate = DateUtil.utilToLocal(PromotionManager.getCurrent().getStartsOn());
        // The US locale keeps month and day names the same whatever the device language.
        this.resourceDateFormatter = DateTimeFormatter.ofPattern(DateUtil.FRIENDLY_FORMAT, Locale.US);
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Parent rows get a ParentPostView. Both kinds are initialised with the current user and
        // laid out full width with wrapped height.
        PostView postView = viewType == TYPE_PARENT_POST ? new ParentPostView(context) : new PostView(context);
        postView.init(currentUser);
        postView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PostViewHolder(postView);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        PostView postView = holder.postView;
        // The parent row ignores the show flags: it passes true to every display call and false to
        // setClickable.
        if (getItemViewType(position) == TYPE_PARENT_POST) {
            postView.setPost(parentPost);
            postView.setLikedColor(likedColor);
            postView.setClickable(parentPost, false, postClicksSubject);
            postView.showTime(parentPost, true);
            postView.showImage(parentPost, true);
            postView.showResource(parentPost, promotionStartDate, resourceDateFormatter);
            postView.showTags(parentPost, true);
            postView.showReply(parentPost, true, replyClicksSubject);
            postView.showLike(parentPost, true);
            return;
        }

        Post post = getPost(position);
        postView.setPost(post);
        postView.setLikedColor(likedColor);
        // Ordinary rows follow the flags, and showReply is also what goes to setClickable.
        postView.setClickable(post, showReply, postClicksSubject);
        postView.showTime(post, true);
        postView.showImage(post, showImage);
        postView.showResource(post, promotionStartDate, resourceDateFormatter);
        postView.showTags(post, showTags);
        postView.showReply(post, showReply, replyClicksSubject);
        postView.showLike(post, showLike);
    }

    @Override
    public int getItemCount() {
        // The parent adds one row: 3 posts with a parent gives 4 rows.
        return posts.size() + (parentPost == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return parentPost != null && position == 0 ? TYPE_PARENT_POST : TYPE_POST;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both streams are moved to the main thread because their handlers change posts and call
        // notify methods. Errors are logged, and in RxJava 1 the stream ends after an error.
        subscriptions.add(PostsChannel.instance().getPostDeletes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::removePost, LogUtil::logException));
        subscriptions.add(PostsChannel.instance().getPostReports()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updatePost, LogUtil::logException));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // clear unsubscribes both streams but keeps the composite usable, so attaching again
        // subscribes afresh.
        subscriptions.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private Post getPost(int position) {
        // With a parent, position 2 reads list index 1; without one, position and index are the
        // same.
        return posts.get(parentPost == null ? position : position - 1);
    }

    private int getPosition(int index) {
        // Inverse of getPost: list index 1 is position 2 with a parent and position 1 without.
        return parentPost == null ? index : index + 1;
    }

    public void setParentPost(Post parentPost) {
        this.parentPost = parentPost;
        notifyDataSetChanged();
    }

    /**
     * Replaces the posts of the list; null empties it.
     */
    public void setPosts(List<Post> posts) {
        // Copies the given list, so the caller's later changes don't reach the adapter and
        // addPosts can add to it.
        this.posts = posts == null ? new ArrayList<>() : new ArrayList<>(posts);
        notifyDataSetChanged();
    }

    public void addPosts(List<Post> newPosts) {
        // start includes the parent row, so the new rows are notified right after the last
        // existing one: a parent plus 3 posts, with 2 added, notifies positions 4 and 5.
        int start = getItemCount();
        posts.addAll(newPosts);
        notifyItemRangeInserted(start, newPosts.size());
    }

    /**
     * Adds a new post at the top of the list.
     */
    public void addPost(Post post) {
        posts.add(0, post);
        // With a parent, the new post enters at position 1, below the parent.
        notifyItemInserted(getPosition(0));
    }

    public void updatePost(Post post) {
        // Matching uses Post.equals, so an updated copy of the parent replaces the stored parent
        // and redraws position 0.
        if (post.equals(parentPost)) {
            parentPost = post;
            notifyItemChanged(0);
            return;
        }

        // A post that isn't in the list is ignored.
        int index = posts.indexOf(post);
        if (index < 0) {
            return;
        }

        posts.set(index, post);
        notifyItemChanged(getPosition(index));
    }

    private void removePost(Post post) {
        // Only list posts are looked up; a post not found is ignored.
        int index = posts.indexOf(post);
        if (index < 0) {
            return;
        }

        posts.remove(index);
        notifyItemRemoved(getPosition(index));
    }

    public void onContrastModeUpdate(boolean contrastMode) {
        // Picks the high-contrast or normal liked tint, then rebinds every row so it takes effect.
        likedColor = ContextCompat.getColor(context, contrastMode ? R.color.hc_tint_liked : R.color.tint_liked);
        notifyDataSetChanged();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void setShowLike(boolean showLike) {
        this.showLike = showLike;
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    /**
     * Returned as plain Observables so subscribers can't emit; they see only taps made after
     * subscribing.
     */
    public Observable<Post> getPostClicks() {
        return postClicksSubject.asObservable();
    }

    public Observable<Post> getReplyClicks() {
        return replyClicksSubject.asObservable();
    }

    /**
     * Holds the PostView that is the row's root view, so binding needs no lookups.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {

        final PostView postView;

        PostViewHolder(PostView postView) {
            super(postView);
            this.postView = postView;
        }
    }
}

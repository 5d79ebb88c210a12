/*
 * Binds a PostView's child views to its fields and loads the colors and strings it uses, all in
 * the constructor, then clears the view fields on unbind. The one-argument constructor searches
 * the post view itself, since PostView is its own root. Colors and strings are read once, here,
 * and kept on the view as plain values.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class PostView_ViewBinding implements Unbinder {
  private PostView target;

  /**
   * The PostView is both the object receiving fields and the root searched for its children.
   */
  public PostView_ViewBinding(PostView target) {
    this(target, target);
  }

  public PostView_ViewBinding(PostView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message
    // carries the field name, so the layout and the fields must agree.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // btnMore, lytPost and btnReply are found as plain View with no cast, so any view type is
    // accepted for them.
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content_image, "field 'imgContent'", ImageView.class);
    target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource_image, "field 'imgResource'", ImageView.class);
    // The reply, like and shared-resource layouts must be ViewGroups, and btnLike must be an
    // ImageView, or the bind throws.
    target.lytReply = Utils.findRequiredViewAsType(source, R.id.lyt_reply, "field 'lytReply'", ViewGroup.class);
    target.lytLike = Utils.findRequiredViewAsType(source, R.id.lyt_like, "field 'lytLike'", ViewGroup.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtResourceDate = Utils.findRequiredViewAsType(source, R.id.txt_resource_date, "field 'txtResourceDate'", TextView.class);
    target.lytPost = Utils.findRequiredView(source, R.id.lyt_post, "field 'lytPost'");
    target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'txtLikeCount'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", ImageView.class);
    target.btnReply = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply'");
    target.lytResource = Utils.findRequiredViewAsType(source, R.id.lyt_shared_resource, "field 'lytResource'", ViewGroup.class);
    target.txtResourceTitle = Utils.findRequiredViewAsType(source, R.id.txt_resource_title, "field 'txtResourceTitle'", TextView.class);
    target.txtResourceContent = Utils.findRequiredViewAsType(source, R.id.txt_resource_content, "field 'txtResourceContent'", TextView.class);
    target.txtReplyCount = Utils.findRequiredViewAsType(source, R.id.txt_reply_count, "field 'txtReplyCount'", TextView.class);

    // Colors and strings come from the source view's context, so they follow that context's theme
    // and configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both the normal and the high-contrast link colors are stored on the view.
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
    target.notLikedColor = ContextCompat.getColor(context, R.color.tint_not_liked_post);
    target.tagsOne = res.getString(R.string.wall_post_tags_one);
    target.tagsTwo = res.getString(R.string.wall_post_tags_two);
    target.tagsMany = res.getString(R.string.wall_post_tags_many);
    target.whoLikesPost = res.getString(R.string.who_likes_post);
    target.likePost = res.getString(R.string.like_post);
    target.removeLike = res.getString(R.string.remove_like);
    target.postTitle = res.getString(R.string.post_title);
    target.flaggedPostTitle = res.getString(R.string.flagged_post_title);
    target.userDetailsAction = res.getString(R.string.open_user_details);
    target.expandAction = res.getString(R.string.expand_action);
    target.openResourceAction = res.getString(R.string.open_resource_action);
  }

  @Override
  public void unbind() {
    PostView target = this.target;
    // target marks whether the view is bound, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the colors and strings loaded in the constructor stay on
    // the view.
    target.txtName = null;
    target.btnMore = null;
    target.txtTime = null;
    target.imgUser = null;
    target.imgContent = null;
    target.imgResource = null;
    target.lytReply = null;
    target.lytLike = null;
    target.txtContent = null;
    target.txtResourceDate = null;
    target.lytPost = null;
    target.txtLikeCount = null;
    target.btnLike = null;
    target.btnReply = null;
    target.lytResource = null;
    target.txtResourceTitle = null;
    target.txtResourceContent = null;
    target.txtReplyCount = null;
  }
}

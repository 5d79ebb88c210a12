/*
 * Wires a friend row's holder to its views and tint colors. The constructor fills nine view fields
 * by id from the row view and resolves the normal and high-contrast add tints from that view's
 * context, and unbind releases the views. The holder's onContrastModeUpdate later picks one of
 * these two colors.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class FriendListItem$Delegate$ViewHolder_ViewBinding implements Unbinder {
  private FriendListItem.Delegate.ViewHolder target;

  public FriendListItem$Delegate$ViewHolder_ViewBinding(FriendListItem.Delegate.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the row layout must contain each id with a view of the named
    // type, or construction fails.
    target.imgFriend = Utils.findRequiredViewAsType(source, R.id.img_friend, "field 'imgFriend'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_friend_name, "field 'txtName'", TextView.class);
    target.txtScoreLabel = Utils.findRequiredViewAsType(source, R.id.txt_friend_score_label, "field 'txtScoreLabel'", TextView.class);
    target.txtGoalLabel = Utils.findRequiredViewAsType(source, R.id.txt_friend_goal_label, "field 'txtGoalLabel'", TextView.class);
    target.txtScoreValue = Utils.findRequiredViewAsType(source, R.id.txt_friend_score_value, "field 'txtScoreValue'", TextView.class);
    target.txtGoalValue = Utils.findRequiredViewAsType(source, R.id.txt_friend_goal_value, "field 'txtGoalValue'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_friend_add, "field 'imgAdd'", ImageView.class);
    target.txtSent = Utils.findRequiredViewAsType(source, R.id.txt_friend_status_sent, "field 'txtSent'", TextView.class);
    target.lytScoreAndGoal = Utils.findRequiredViewAsType(source, R.id.lyt_score_and_goal, "field 'lytScoreAndGoal'", ViewGroup.class);
    // The colors are resolved once here, so a holder keeps the values that were current when it
    // was created.
    Context context = source.getContext();
    target.tintAdd = ContextCompat.getColor(context, R.color.tint_list_item_add);
    target.hcTintAdd = ContextCompat.getColor(context, R.color.tint_hc_list_item_add);
  }

  @Override
  public void unbind() {
    FriendListItem.Delegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw. The two color ints are left unchanged
    // because they hold no view references.
    this.target = null;

    target.imgFriend = null;
    target.txtName = null;
    target.txtScoreLabel = null;
    target.txtGoalLabel = null;
    target.txtScoreValue = null;
    target.txtGoalValue = null;
    target.imgAdd = null;
    target.txtSent = null;
    target.lytScoreAndGoal = null;
  }
}

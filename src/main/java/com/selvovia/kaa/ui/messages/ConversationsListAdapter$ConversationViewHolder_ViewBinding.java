/*
 * Binds the seven views of one conversation list row to ConversationViewHolder's fields and nulls
 * them on unbind. ButterKnife.bind in the holder's constructor is what creates this binding.
 */
package com.selvovia.kaa.ui.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ConversationsListAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
    private ConversationsListAdapter.ConversationViewHolder target;

    public ConversationsListAdapter$ConversationViewHolder_ViewBinding(final ConversationsListAdapter.ConversationViewHolder target, final View source) {
        this.target = target;
        // Each view is required: a missing id or wrong type throws with the field name in the
        // message. teamDivider is bound as a plain View with no type check.
        target.lytConversation = Utils.findRequiredViewAsType(source, R.id.lyt_conversation, "field 'lytConversation'", ViewGroup.class);
        target.imgConversation = Utils.findRequiredViewAsType(source, R.id.img_conversation, "field 'imgConversation'", ImageView.class);
        target.txtMemberCount = Utils.findRequiredViewAsType(source, R.id.txt_member_count, "field 'txtMemberCount'", TextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_conversation_name, "field 'txtName'", TextView.class);
        target.imgUnseen = Utils.findRequiredViewAsType(source, R.id.img_unseen, "field 'imgUnseen'", ImageView.class);
        target.txtTeamLabel = Utils.findRequiredViewAsType(source, R.id.txt_team_label, "field 'txtTeamLabel'", TextView.class);
        target.teamDivider = Utils.findRequiredView(source, R.id.view_team_chat_divider, "field 'teamDivider'");
    }

    @Override
    public void unbind() {
        final ConversationsListAdapter.ConversationViewHolder target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lytConversation = null;
        target.imgConversation = null;
        target.txtMemberCount = null;
        target.txtName = null;
        target.imgUnseen = null;
        target.txtTeamLabel = null;
        target.teamDivider = null;
    }
}

/*
 * Feeds conversation rows into a RecyclerView and reports taps as a stream. The adapter holds a
 * mutable list that setConversations replaces and that addConversation and updateConversation edit
 * in place, each followed by the matching notify call. onBindViewHolder fills each row's name,
 * type label, unseen dot, avatar or member count and an accessibility action from that list. Taps
 * go into a PublishSubject exposed read-only through getConversationClicks, while
 * onContrastModeUpdate swaps the unseen-dot drawable and rebinds every row.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ConversationsListAdapter extends RecyclerView.Adapter<ConversationsListAdapter.ConversationViewHolder> {
    private List<Conversation> conversations;
    private Context context;
    /**
     * Emits each tapped conversation; a subscriber receives only taps made after it subscribes.
     */
    private PublishSubject<Conversation> conversationClickSubject = PublishSubject.create();

    /**
     * Null until onContrastModeUpdate has been called.
     */
    private Drawable unseenIndicatorDrawable;

    public ConversationsListAdapter(Context context) {
        super();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        conversations = new ArrayList<>();
    }

    public void setConversations(List<Conversation> conversations) {
        // A null list becomes an empty one. A non-null list is kept as given, not copied, so later
        // add and update calls change the caller's list.
        this.conversations = conversations == null ? new ArrayList<>() : conversations;
        notifyDataSetChanged();
    }

    public void onContrastModeUpdate(boolean contrastModeEnabled) {
        this.unseenIndicatorDrawable = ContextCompat.getDrawable(context,
                contrastModeEnabled ? R.drawable.shape_oval_hc_accent : R.drawable.shape_oval_accent);
        notifyDataSetChanged();
    }

    @Override public ConversationViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View conversationListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_conversation, parent, false);
        return new ConversationViewHolder(conversationListItem);
    }

    @Override public void onBindViewHolder(final ConversationViewHolder holder, final int position) {
        final Conversation currentConversation = conversations.get(position);
        holder.txtName.setText(currentConversation.getName());
        holder.txtTeamLabel.setVisibility(currentConversation.getType().equals("t") ? View.VISIBLE : View.GONE);
        // The divider shows only on a type "t" row when another row exists; for example, it stays
        // hidden when that row is the only one.
        holder.teamDivider.setVisibility(currentConversation.getType().equals("t") && conversations.size() > 1 ? View.VISIBLE : View.GONE);

        // Set unseen conversation indicator. It is hidden as INVISIBLE rather than GONE, so that the
        // layout of the row doesn't shift
        holder.imgUnseen.setVisibility(currentConversation.isUnseen() ? View.VISIBLE : View.INVISIBLE);
        holder.imgUnseen.setImageDrawable(unseenIndicatorDrawable);
        // The listener captures this row's conversation and is replaced on every bind, since
        // holders are recycled between positions.
        holder.lytConversation.setOnClickListener(view -> onConversationClicked(currentConversation));
        showImage(holder, currentConversation);

        // Gives the click action a custom label, so accessibility services announce it as opening
        // the conversation.
        ViewCompat.setAccessibilityDelegate(holder.lytConversation, new AccessibilityDelegateCompat() {
            @Override public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        context.getResources().getString(R.string.open_conversation_action)));
            }
        });
    }

    private void showImage(ConversationViewHolder holder, Conversation currentConversation) {
        if (currentConversation.getType().equals("g")) {
            // Shows the member list size minus one; for example, four members display 3.
            holder.txtMemberCount.setText(String.valueOf(currentConversation.getMembersList().size() - 1));
            // Cancelling any pending Picasso load before clearing the image stops a request
            // started for the recycled row's previous conversation from landing here.
            Picasso.with(context).cancelRequest(holder.imgConversation);
            holder.imgConversation.setImageResource(0);
            holder.imgConversation.setBackgroundResource(R.drawable.bg_conversation_avatar);
        } else {
            holder.txtMemberCount.setText("");
            holder.imgConversation.setBackgroundResource(0);
            Picasso.with(context)
                    .load(Utils.fullPath(currentConversation.getImage()))
                    .transform(new CircleTransformation())
                    .into(holder.imgConversation);
        }
    }

    private void onConversationClicked(Conversation clickedConversation) {
        conversationClickSubject.onNext(clickedConversation);
    }

    public Observable<Conversation> getConversationClicks() {
        return conversationClickSubject.asObservable();
    }

    public void addConversation(Conversation newConversation) {
        // If the first row is a team conversation, new ones go right after it, otherwise at the
        // top; for example, [team, A] plus B gives [team, B, A].
        int insertionIndex = !conversations.isEmpty() && conversations.get(0).isTeam() ? 1 : 0;
        conversations.add(insertionIndex, newConversation);
        notifyDataSetChanged();
    }

    public void updateConversation(Conversation conversationUpdate) {
        // indexOf matches through Conversation.equals; a conversation not in the list is ignored
        // rather than added.
        int updatePosition = conversations.indexOf(conversationUpdate);
        if (updatePosition > -1) {
            conversations.set(updatePosition, conversationUpdate);
            notifyItemChanged(updatePosition);
        }
    }

    @Override public int getItemCount() {
        return conversations.size();
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lyt_conversation) ViewGroup lytConversation;
        @BindView(R.id.img_conversation) ImageView imgConversation;
        @BindView(R.id.txt_member_count) TextView txtMemberCount;
        @BindView(R.id.txt_conversation_name) TextView txtName;
        @BindView(R.id.img_unseen) ImageView imgUnseen;
        @BindView(R.id.txt_team_label) TextView txtTeamLabel;
        @BindView(R.id.view_team_chat_divider) View teamDivider;

        ConversationViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}

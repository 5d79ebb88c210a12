/*
 * Shows a conversation's messages in a RecyclerView with two row kinds. Messages whose action is
 * "message" get a full row with avatar, name, relative time, linkified text and an optional
 * tappable image, and every other action gets a single text row. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class. setMessages replaces the list, addMessage grows it at the front, and each change redraws
 * the whole list.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.ui.images.ImageActivity;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.Instant;

public class MessagesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(44);
  private static final int CORNER_RADIUS_DP = 4;

  private Context context;
  private int cornerRadius;
  private List<Message> messages;

  public MessagesListAdapter(Context context) {
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    this.messages = new ArrayList<>();
    this.cornerRadius = (int) Utils.dpToPx(CORNER_RADIUS_DP);
  }

  /**
   * Set the list of messages that is displayed.
   *
   * @param messages The messages.
   */
  public void setMessages(List<Message> messages) {
    // A null list is swapped for an empty one so getItemCount and getItemViewType have a list to
    // read; a non-null list is stored as given, so addMessage later inserts into the caller's
    // list.
    this.messages = messages != null ? messages : new ArrayList<Message>();
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    Message message = messages.get(position);

    // Only the exact action string "message" gets the full row; any other action uses the action
    // row.
    if (message.getAction().equals("message")) {
      return MessageViewHolder.viewType;
    }

    return ActionViewHolder.viewType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any viewType other than MessageViewHolder's falls to the action layout.
    if (viewType == MessageViewHolder.viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.list_item_message, parent, false);

      return new MessageViewHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.list_item_action, parent, false);

      return new ActionViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MessageViewHolder) {
      bindMessageViewHolder((MessageViewHolder) holder, position);
    } else if (holder instanceof ActionViewHolder) {
      bindActionViewHolder((ActionViewHolder) holder, position);
    }
  }

  private void bindMessageViewHolder(final MessageViewHolder holder, int position) {
    // Visibility, listener and images are all set anew on every bind, since a recycled holder
    // still shows the previous message.
    Message message = messages.get(position);

    //Content
    holder.txtContent.setVisibility(TextUtils.isEmpty(message.getContent()) ? View.GONE : View.VISIBLE);
    holder.txtContent.setText(message.getContent());

    // Links are added after setText because Linkify scans the text already in the view.
    Linkify.addLinks(holder.txtContent, Linkify.ALL);

    holder.txtName.setText(message.getUserName());

    // Date
    long timeSpan = message.getCreatedAt().getTime() - Instant.now().toEpochMilli();
    // timeSpan is creation time minus now, so past messages give negative values; a message
    // created 90 seconds ago gives -90000 ms. The same value feeds both the visible text and the
    // accessibility description.
    holder.txtTime.setText(DateUtil.getTimeSpanDescription(timeSpan));
    holder.txtTime.setContentDescription(DateUtil.getTimeContentDescription(timeSpan, context));

    showImage(holder, message);

    // The avatar is cropped to a circle by CircleTransformation.
    Picasso.with(context)
        .load(Utils.fullPath(message.getMember().getImage()))
        .transform(new CircleTransformation())
        .into(holder.imgUser);
  }

  private void bindActionViewHolder(ActionViewHolder holder, int position) {
    Message message = messages.get(position);
    holder.txtAction.setText(message.getContent());
  }

  private void showImage(final MessagesListAdapter.MessageViewHolder holder, final Message message) {
    // Both branches set the click listener, so a recycled row never keeps a click target from
    // another message's image.
    if (message.hasImage()) {

      holder.imgContent.setVisibility(View.VISIBLE);
      // A click opens ImageActivity with the same full URL that is loaded below.
      holder.imgContent.setOnClickListener(v -> ImageActivity.start(context, message.getImage().getFullUrl()));

      Picasso.with(context)
          .load(message.getImage().getFullUrl())
          .into(holder.imgContent);
    } else {
      holder.imgContent.setVisibility(View.GONE);
      holder.imgContent.setOnClickListener(null);
    }
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  /**
   * Adds a message at the start of the list.
   *
   * @param message The message to add.
   */
  public void addMessage(Message message) {
    // New messages go to index 0, so position 0 holds the newest one.
    messages.add(0, message);
    notifyDataSetChanged();
  }

  /**
   * View holder used for conversation actions in the list.
   */
  public static class ActionViewHolder extends RecyclerView.ViewHolder {

    public static int viewType = 1;

    @BindView(R.id.txt_action)
    TextView txtAction;

    ActionViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the @BindView field through the matching _ViewBinding class.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * View holder used for content message in the list.
   */
  public static class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * The values 0 and 1 tell the two row kinds apart in getItemViewType and onCreateViewHolder.
     */
    public static int viewType = 0;

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.img_content_image)
    ImageView imgContent;

    MessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

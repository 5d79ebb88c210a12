/*
 * Shows the current user's conversations on a drawer screen and lets them start a new one.
 * onCreate builds the list and its empty view, loads every conversation once, sorted with
 * Conversation::sort, and then subscribes to the messages channel so new and changed conversations
 * reach the adapter on the main thread. Every Rx subscription goes into the inherited
 * subscriptions holder. Tapping a row opens ConversationActivity with that conversation's id. The
 * action button instead opens SelectUsersActivity for a result, and the returned ids, plus the
 * current user's id, open ConversationActivity with recipient ids.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.ui.users.SelectUsersActivity;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MessagesActivity extends DrawerActivity {

  /**
   * Identifies the SelectUsersActivity result in onActivityResult; results for any other request
   * code are passed over there.
   */
  private final static int SELECT_RECIPIENTS_REQUEST_CODE = 241;

  @BindView(R.id.activity_messages)
  ViewGroup lytActivity;
  @BindView(R.id.list_conversations)
  EmptyViewRecyclerView listConversations;
  @BindView(R.id.view_empty_list)
  View emptyView;
  @BindView(R.id.view_empty_list_image)
  ImageView emptyViewImage;
  @BindView(R.id.view_empty_list_title)
  TextView emptyViewTitle;
  @BindView(R.id.view_empty_list_content)
  TextView emptyViewContent;

  private ConversationsManager conversationsManager;
  private ConversationsListAdapter conversationsAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_messages;
  }

  @Override
  protected int getMenuItemId() {
    return R.id.nav_messages;
  }

  @Override
  protected int getTitleId() {
    return R.string.title_messages;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created before the calls below because loadConversations reads it.
    conversationsManager = new ConversationsManager();

    // initList must run first, since it creates conversationsAdapter, which the load and both
    // channel listeners write into.
    initList();
    initEmptyView();
    loadConversations();
    listenForNewConversations();
    listenForConversationUpdates();
  }

  @Override
  protected void onContrastModeUpdate(boolean enabled) {
    super.onContrastModeUpdate(enabled);
    // conversationsAdapter is assigned in initList, so this expects onCreate to have built the
    // list before any contrast change arrives.
    conversationsAdapter.onContrastModeUpdate(enabled);
    // Uses the high-contrast selector when enabled and otherwise the same drawable that
    // onCreateOptionsMenu sets.
    actionButton.setBackgroundResource(enabled ?
        R.drawable.selector_btn_hc_primary_light_context :
        R.drawable.selector_btn_primary_light_context);
  }

  /**
   * Set up RecyclerView for list of conversations.
   */
  private void initList() {
    conversationsAdapter = new ConversationsListAdapter(this);
    listConversations.setLayoutManager(new LinearLayoutManager(this));
    listConversations.setAdapter(conversationsAdapter);
    // Row taps are observed on the main thread because goToConversation starts an activity; an
    // error is only logged, and in RxJava it ends this subscription.
    subscriptions.add(
        conversationsAdapter.getConversationClicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::goToConversation,
                LogUtil::logException
            )
    );
  }

  private void initEmptyView() {
    // Set empty view text and image
    CustomContent messagesContent = CustomContentManager.getContent(CategoryEnum.MESSAGES, "not_started");

    // Content and title both pass through stripParagraphs before MarkupUtil.fromHtml turns them
    // into displayable text.
    String content = TextUtils.stripParagraphs(messagesContent.getContentHtml());
    emptyViewContent.setText(MarkupUtil.fromHtml(content));

    String title = TextUtils.stripParagraphs(messagesContent.getTitleHtml());
    emptyViewTitle.setText(MarkupUtil.fromHtml(title));

    // Picasso loads the image asynchronously from the path built by Utils.fullPath.
    Picasso.with(this)
        .load(Utils.fullPath(messagesContent.getImage1()))
        .into(emptyViewImage);
  }

  /**
   * loadAll(true) emits a list, and flatMap(Observable::from) splits it into single conversations.
   * toSortedList then reorders them with Conversation::sort and emits one sorted list after the
   * source completes. The loading indicator is shown at subscribe and hidden when the chain ends
   * either way, and lytActivity fades in after success and failure alike.
   */
  private void loadConversations() {
    // Subscribe and load list of conversations
    subscriptions.add(
        conversationsManager.loadAll(true)
            .flatMap(Observable::from)
            .toSortedList(Conversation::sort)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doAfterTerminate(this::hideLoading)
            // Fade in the views once loading has ended
            .doAfterTerminate(() -> ViewUtils.fadeViewsIn(lytActivity))
            .subscribe(
                this::showConversations,
                this::onConversationLoadFailed
            )
    );
  }

  private void showConversations(List<Conversation> conversations) {
    // The empty view is attached only here, after a successful load, not in initEmptyView.
    listConversations.setEmptyView(emptyView);
    conversationsAdapter.setConversations(conversations);
  }

  private void onConversationLoadFailed(Throwable e) {
    // On failure the adapter is left untouched and a snackbar is shown on the window's decor view.
    LogUtil.logException(e);
    Utils.showSnackbar(
        getWindow().getDecorView(),
        R.string.conversations_load_failed,
        -1
    );
  }

  /**
   * Both channel listeners use the shared MessagesChannel instance and switch to the main thread
   * before touching the adapter.
   */
  private void listenForNewConversations() {
    subscriptions.add(
        MessagesChannel.instance().getNewConversations()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onNewConversation,
                LogUtil::logException
            )
    );
  }

  /**
   * Unlike the initial load, new and updated conversations reach the adapter one at a time and are
   * not re-sorted here.
   */
  private void listenForConversationUpdates() {
    subscriptions.add(
        MessagesChannel.instance().getConversationUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onConversationUpdated,
                LogUtil::logException
            )
    );
  }

  private void onNewConversation(Conversation conversation) {
    conversationsAdapter.addConversation(conversation);
  }

  private void onConversationUpdated(Conversation conversation) {
    conversationsAdapter.updateConversation(conversation);
  }

  private void goToConversation(Conversation conversation) {
    Intent intent = new Intent(this, ConversationActivity.class);
    // Opens an existing conversation by id, whereas onRecipientsSelected passes recipient_ids for
    // a new one.
    intent.putExtra("conversation_id", conversation.getId());
    startActivity(intent);
  }

  /**
   * Opens the user selection screen when the button for starting a new conversation is clicked.
   */
  private void onNewConversationClicked() {
    Intent intent = new Intent(this, SelectUsersActivity.class);
    // Both extras are string resource ids, passed as ints rather than as text.
    intent.putExtra("action_button_text", R.string.action_button_next);
    intent.putExtra("title_text", R.string.title_new_message);
    // The answer comes back through onActivityResult under SELECT_RECIPIENTS_REQUEST_CODE.
    startActivityForResult(intent, SELECT_RECIPIENTS_REQUEST_CODE);
  }

  /**
   * Called when the user of the app has selected the participants or recipients for a new conversation.
   *
   * @param participantIds A set containing the ids of the selected participants.
   */
  private void onRecipientsSelected(Set<Long> participantIds) {
    // Add the current user to the participants list.
    participantIds.add(currentUser.getId());

    // The next step is to open the conversation activity with the newly created set of recipient ids.
    Intent intent = new Intent(this, ConversationActivity.class);
    // Because participantIds is a set, adding the current user twice leaves one entry. For
    // example, selected {7, 9} with current user 3 gives three ids, converted to a long array for
    // the extra.
    intent.putExtra("recipient_ids", Utils.longCollectionToArray(participantIds));
    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Cancelled results and other request codes fall through once the base class has handled them.
    if (requestCode == SELECT_RECIPIENTS_REQUEST_CODE && resultCode == RESULT_OK) {
      // Get the list of selected user ids. These are the recipients selected in the SelectUsersActivity.
      Set<Long> participantIds = Utils.longArrayToSet(intent.getLongArrayExtra("selected_ids"));
      onRecipientsSelected(participantIds);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The lines below style actionButton after addActionButton has run, and onContrastModeUpdate
    // later restyles the same button.
    addActionButton(menu, R.string.action_button_new);
    actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
    actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_button_primary));
    actionButton.setOnClickListener(v -> onNewConversationClicked());
    // Returning true makes the menu show.
    return true;
  }
}

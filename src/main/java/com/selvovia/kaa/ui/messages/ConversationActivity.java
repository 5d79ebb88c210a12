/*
 * Shows one conversation's messages and lets the user send text with an optional uploaded image.
 * onCreate sets up the list, the input bar and the uploader, then reads the launch Intent: a
 * conversation id loads that conversation, while a set of recipient ids searches all loaded
 * conversations for an exact member match. showConversation stores the result in
 * currentConversation, which sending, live-message handling and the empty view all read. A stub
 * conversation gets a title built from recipient names, and its first send creates the
 * conversation instead of posting a message. The pending image URL is kept across recreation
 * through the saved state.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationPayload;
import com.selvovia.kaa.data.conversations.ConversationsManager;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.data.conversations.MessagePayload;
import com.selvovia.kaa.data.conversations.MessagesService;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.selvovia.kaa.util.LogUtil.logEvent;
import static com.selvovia.kaa.util.LogUtil.logException;
import static com.selvovia.kaa.util.TextUtils.stripParagraphs;
import static com.selvovia.kaa.util.Utils.fullPath;
import static com.selvovia.kaa.util.Utils.hideKeyboard;
import static com.selvovia.kaa.util.Utils.longArrayToSet;
import static com.selvovia.kaa.util.Utils.showSnackbar;

public class ConversationActivity extends ToolbarActivity implements ImageUploader.ImageUploadListener {
    /**
     * Intent extras read by checkExtras: a long conversation id takes precedence over a long array
     * of recipient ids, and the boolean team extra narrows the recipient match.
     */
    public static final String RECIPIENT_IDS_EXTRA = "recipient_ids";
    public static final String CONVERSATION_ID_EXTRA = "conversation_id";
    public static final String IS_TEAM_EXTRA = "team_extra";

    /**
     * Bundle key under which the uploaded but not yet sent image URL is saved and restored.
     */
    public static final String IMAGE_URL_KEY = "image_url";

    private ConversationsManager conversationsManager;
    private MessagesListAdapter messagesAdapter;
    private ImageUploader imageUploader;
    /**
     * URL of the image uploaded for the next message; null means none, and it is reset after a
     * successful send or conversation creation.
     */
    private String uploadedImageUrl = null;
    /**
     * Null until a conversation is loaded; onSendButtonClicked and onNewMessage dereference it, so
     * they rely on a conversation having arrived first.
     */
    private Conversation currentConversation;
    /**
     * Whichever of emptyView or teamEmptyView the list shows when it has no items.
     */
    private View conversationEmptyView;

    @BindView(R.id.list_messages) EmptyViewRecyclerView listMessages;

    // The general empty view, e.g. shown when viewing a standard conversation with no messages
    @BindView(R.id.view_empty_list) View emptyView;

    // The empty view for the team chat. Contrary to the usual empty view, this has an image
    // and custom title and content text
    @BindView(R.id.team_empty_list)         View teamEmptyView;
    @BindView(R.id.team_empty_list_image)   ImageView teamEmptyViewImage;
    @BindView(R.id.team_empty_list_title)   TextView teamEmptyViewTitle;
    @BindView(R.id.team_empty_list_content) TextView teamEmptyViewContent;
    @BindView(R.id.input_bar)               InputBarView inputBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initEmptyViewIfNeeded runs here before any conversation is loaded, so it
        // picks the general empty view. showConversation calls it again once the conversation is
        // known.
        super.onCreate(savedInstanceState);
        conversationsManager = new ConversationsManager();
        initList();
        initInput();
        initEmptyViewIfNeeded();
        checkExtras();
    }

    @Override protected void onContrastModeUpdate(boolean enabled) {
        super.onContrastModeUpdate(enabled);
        inputBar.onContrastModeUpdate(enabled);
    }

    private void initList() {
        messagesAdapter = new MessagesListAdapter(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout puts adapter position 0 at the bottom; loadMessages sorts newest first,
        // so the newest message sits at the bottom next to the input bar.
        linearLayoutManager.setReverseLayout(true);
        listMessages.setLayoutManager(linearLayoutManager);
        listMessages.setAdapter(messagesAdapter);
    }

    private void initInput() {
        inputBar.setHintText(R.string.messages_input_hint);
        inputBar.setSubmitButtonText(R.string.submit_button_send);
        // Submit clicks deliver the typed text to onSendButtonClicked; photo clicks are observed
        // on the main thread before opening the image picker.
        subscriptions.add(inputBar.getSubmitButtonClicks().subscribe(this::onSendButtonClicked, LogUtil::logException));
        subscriptions.add(inputBar.getPhotoButtonClicks()
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(this::onPhotoUploadButtonClicked, LogUtil::logException));
        imageUploader = new ImageUploader(this, this, false);
    }

    private void initEmptyViewIfNeeded() {
        // Only a loaded team conversation gets the team empty view, and its custom content is
        // filled in first.
        boolean shouldBuildTeamEmptyView = currentConversation != null && currentConversation.isTeam();

        if (shouldBuildTeamEmptyView) {
            initEmptyView();
            conversationEmptyView = teamEmptyView;
        } else {
            conversationEmptyView = emptyView;
        }
    }

    private void initEmptyView() {
        // Title and body arrive as HTML, have stripParagraphs applied before fromHtml, and the
        // image path is expanded with fullPath before Picasso loads it.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.MESSAGES, "empty_team_chat");

        String titleHtmlText = stripParagraphs(content.getTitleHtml());
        teamEmptyViewTitle.setText(MarkupUtil.fromHtml(titleHtmlText));

        String detailsHtmlText = stripParagraphs(content.getContentHtml());
        teamEmptyViewContent.setText(MarkupUtil.fromHtml(detailsHtmlText));

        String imageUrl = fullPath(content.getImage1());
        Picasso.with(this).load(imageUrl).into(teamEmptyViewImage);
    }

    private void checkExtras() {
        Intent intent = getIntent();

        if (intent.hasExtra(CONVERSATION_ID_EXTRA)) {
            // The -1 default is never used because hasExtra was checked first.
            getConversationById(intent.getLongExtra(CONVERSATION_ID_EXTRA, -1));
        } else if (intent.hasExtra(RECIPIENT_IDS_EXTRA)) {
            getConversationByRecipients(longArrayToSet(intent.getLongArrayExtra(RECIPIENT_IDS_EXTRA)),
                                        intent.getBooleanExtra(IS_TEAM_EXTRA, false));
        }
    }

    private void getConversationById(long id) {
        subscriptions.add(conversationsManager.loadOne(id)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(this::showConversation, this::onMessagesLoadFailed));
    }

    private void getConversationByRecipients(Set<Long> recipientIds, boolean isTeam) {
        // Flattens every loaded conversation on the computation scheduler and takes the first
        // whose member id set equals recipientIds and whose team flag matches. For example,
        // recipients {3, 7} match members {7, 3} but not {3, 7, 9}. With no match, the freshly
        // built Conversation passed to firstOrDefault is emitted instead, so showConversation
        // still runs.
        subscriptions.add(conversationsManager.loadAll()
                                   .observeOn(Schedulers.computation())
                                   .flatMap(Observable::from)
                                   .firstOrDefault(
                                           new Conversation("s"),
                                           conversation -> recipientIds.equals(conversation.getMembersUserIds()) &&
                                                           conversation.isTeam() == isTeam
                                   )
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(this::showConversation, LogUtil::logException));
    }

    private void showConversation(Conversation conversation) {
        Log.i("smth", "smth");
        // A null conversation leaves the screen unchanged.
        if (conversation == null) {
            return;
        }

        this.currentConversation = conversation;
        initEmptyViewIfNeeded();
        getTitleTextView().setText(conversation.getName());

        // For a stub, no messages are fetched: the empty view is attached, the adapter is
        // refreshed, and the title is replaced with recipient names.
        if (this.currentConversation.isStub()) {
            listMessages.setEmptyView(conversationEmptyView);
            messagesAdapter.notifyDataSetChanged();
            createStubTitle();
        } else {
            loadMessages();
        }
    }

    private void createStubTitle() {
        // Only recipient-based launches have names to build from; id-based launches keep the
        // conversation name set above.
        if (!getIntent().hasExtra(RECIPIENT_IDS_EXTRA)) {
            return;
        }

        Set<Long> recipientIds = longArrayToSet(getIntent().getLongArrayExtra(RECIPIENT_IDS_EXTRA));
        // The signed-in user's id is removed so the title lists only the other members.
        recipientIds.remove(currentUser.getId());
        StringBuilder title = new StringBuilder();

        for (User recipient : UserManager.getByIds(recipientIds)) {
            title.append(recipient.getProfile().getFullName())
                    .append(", ");
        }
        // Drop the trailing separator
        if (title.length() >= 2) {
            // Two names give "X, Y, " which becomes "X, Y"; with no users the builder stays empty
            // and nothing is deleted.
            title.delete(title.length() - 2, title.length());
        }
        getTitleTextView().setText(title.toString());
    }

    private void loadMessages() {
        // Fetches the conversation's messages, calls addMember on each, and sorts them by
        // createdAt descending. The list is delivered on the main thread, with loading shown from
        // subscription until the stream terminates.
        subscriptions.add(MessagesService.getMessages(currentConversation.getId())
                                   .flatMap(Observable::from)
                                   .doOnNext(Message::addMember)
                                   .toSortedList((message1, message2) -> message2.getCreatedAt()
                                           .compareTo(message1.getCreatedAt()))
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doOnSubscribe(this::showLoading)
                                   .doAfterTerminate(this::hideLoading)
                                   .subscribe(this::onMessagesLoaded, this::onMessagesLoadFailed));
    }

    private void onMessagesLoaded(List<Message> messages) {
        // The empty view is attached only once messages have arrived, so it is not shown while
        // loading.
        listMessages.setEmptyView(conversationEmptyView);
        messagesAdapter.setMessages(messages);
        // Live updates start only after the initial list is in place. The conversation is then
        // marked seen, and UserManager.refresh runs once that call succeeds.
        listenForNewMessages();
        subscriptions.add(ConversationsManager.markConversationSeen(currentConversation, true)
                                   .subscribe(ignored -> UserManager.refresh(), LogUtil::logException));
    }

    private void onMessagesLoadFailed(Throwable e) {
        logException(e);
        showSnackbar(getWindow().getDecorView(), R.string.messages_load_failed, Snackbar.LENGTH_SHORT);
    }

    private void listenForNewMessages() {
        subscriptions.add(MessagesChannel.instance().getNewMessages()
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(this::onNewMessage, LogUtil::logException));
    }

    private void onNewMessage(Message newMessage) {
        // Messages for another conversation are handed to MessagesChannel.notifyNewMessage rather
        // than shown here.
        if (newMessage.getConversationId() == currentConversation.getId()) {
            messagesAdapter.addMessage(newMessage);
            ConversationsManager.markConversationSeen(currentConversation, true)
                    .subscribe(ignored -> { }, LogUtil::logException);
        } else {
            MessagesChannel.notifyNewMessage(newMessage);
        }
    }

    private void showUploadedImage(String imageUrl) {
        uploadedImageUrl = imageUrl;
        // The field keeps the relative URL for the payload, while the input bar previews the full
        // path.
        inputBar.addImage(fullPath(imageUrl));
    }

    private void clearUploadedImage() {
        uploadedImageUrl = null;
    }

    private void onSendButtonClicked(String messageText) {
        // In a stub conversation the send creates the conversation together with the message;
        // otherwise the message is posted to the existing id.
        if (currentConversation.isStub()) {
            createConversation(messageText);
        } else {
            sendMessage(messageText);
        }
    }

    private void createConversation(String messageText) {
        Set<Long> recipientIds = longArrayToSet(getIntent().getLongArrayExtra(RECIPIENT_IDS_EXTRA));
        // The message payload has a null conversation id, because the conversation is created
        // along with it from the recipient ids.
        MessagePayload messagePayload = new MessagePayload(null, messageText, uploadedImageUrl);
        ConversationPayload conversationPayload = new ConversationPayload(recipientIds, messagePayload);

        subscriptions.add(conversationsManager.createConversation(conversationPayload)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(this::onConversationCreated, this::onConversationCreationFailed));
    }

    private void onConversationCreated(Conversation conversation) {
        inputBar.clear();
        clearUploadedImage();
        // currentConversation is replaced by the created one, and its messages are loaded if it is
        // not a stub; the new conversation is then published on MessagesChannel.
        showConversation(conversation);
        MessagesChannel.instance().publishNewConversation(conversation);
    }

    private void onConversationCreationFailed(Throwable e) {
        logException(e);
    }

    private void sendMessage(String messageText) {
        MessagePayload messagePayload = new MessagePayload(currentConversation.getId(), messageText, uploadedImageUrl);
        subscriptions.add(MessagesService.createMessage(messagePayload)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doOnSubscribe(() -> inputBar.setSubmitEnabled(false))
                                   .doOnSubscribe(() -> hideKeyboard(this, inputBar))
                                   .subscribe(this::onMessageSent, this::onMessageSendFailed));
    }

    private void onMessageSent(Message newMessage) {
        logEvent("message_sent", this);
        inputBar.clear();
        clearUploadedImage();
        // addMember is applied to the sent message as it is to loaded ones before the message is
        // appended.
        newMessage.addMember();
        messagesAdapter.addMessage(newMessage);
    }

    private void onMessageSendFailed(Throwable e) {
        logException(e);
        showSnackbar(inputBar, R.string.message_send_failed, Snackbar.LENGTH_SHORT);
        inputBar.setEnabledForText();
    }

    private void onPhotoUploadButtonClicked(View buttonClicked) {
        imageUploader.startPickImageActivity();
    }

    @Override public void onUploadStarted() {
        showLoading();
    }

    @Override public void onUploadEnded() {
        hideLoading();
    }

    @Override public void onUploadSuccess(Image uploadedImage) {
        showUploadedImage(uploadedImage.getUrl());
    }

    @Override public void onUploadFailure(Throwable e) {
        logException(e);
        showSnackbar(inputBar, R.string.image_upload_failed, Snackbar.LENGTH_SHORT);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent details) {
        // Forwards the picker's result to the uploader, which reports back through the
        // ImageUploadListener callbacks above.
        imageUploader.handleActivityResult(requestCode, resultCode, details);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps an uploaded but unsent image across activity recreation.
        outState.putString(IMAGE_URL_KEY, uploadedImageUrl);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String imageUrl = savedInstanceState.getString(IMAGE_URL_KEY, null);
        if (imageUrl != null) {
            // Restoring sets the field and also re-adds the preview to the input bar.
            showUploadedImage(imageUrl);
        }
    }

    @Override protected void onDestroy() {
        // The input bar's own subscriptions are released before the base class tears down.
        inputBar.unsubscribe();
        super.onDestroy();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override protected int getTitleId() {
        // The title starts empty; showConversation or createStubTitle fills it in.
        return R.string.empty;
    }
}

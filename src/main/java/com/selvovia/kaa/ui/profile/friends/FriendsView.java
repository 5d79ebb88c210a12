/*
 * Hosts the friends list, an empty-state text and an email invite bar, forwarding list edits and
 * pending-section toggles to FriendsListAdapter. Clicks, invite sends and scroll states are
 * exposed as observables for the presenter. Attaching to a window binds the presenter given
 * through setPresenter and detaching unbinds it, so presenter subscriptions exist only while the
 * view is attached.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.TextUtils;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FriendsView extends PresentableView {
    private FriendsPresenter presenter;
    private Context context;

    @BindView(R.id.list_friends) EmptyViewRecyclerView friendsList;
    @BindView(R.id.view_empty_list) TextView emptyView;
    @BindView(R.id.lyt_email_invite) View lytEmailInvite;
    @BindView(R.id.btn_email_invite) Button btnEmailInvite;
    @BindString(R.string.friend_email_invite_prompt) String emailInvitePrompt;

    private FriendsListAdapter adapter;
    /**
     * Publish subjects deliver only to current subscribers, so an invite click before the
     * presenter binds is not replayed.
     */
    private PublishSubject<View> emailInviteClicksSubject = PublishSubject.create();
    private PublishSubject<String> sendEmailInviteSubject = PublishSubject.create();

    public FriendsView(Context context) {
        super(context);
        init(context);
    }

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.lyt_profile_friends, this);
        // Binding must follow inflation and precede setupList, which uses the bound friendsList.
        ButterKnife.bind(this);

        setupList();
    }

    private void setupList() {
        adapter = new FriendsListAdapter(context);
        friendsList.setLayoutManager(new LinearLayoutManager(context));
        friendsList.setAdapter(adapter);
        // The recycler shows this text when its rows do not exceed the threshold set by
        // updateEmptyViewThreshold.
        friendsList.setEmptyView(emptyView);
    }

    public void onContrastModeUpdate(boolean isActive) {
        adapter.onContrastModeUpdate(isActive);
        // High-contrast mode swaps the invite button to the matching high-contrast selector.
        btnEmailInvite.setBackgroundResource(isActive ? R.drawable.selector_btn_hc_primary_light_context :
            R.drawable.selector_btn_primary_light_context);
    }

    public void showItems(List<? extends ListItemViewModel<?>> items) {
        adapter.setItems(items);
    }

    public void setEmptyText(int textRes) {
        emptyView.setText(textRes);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter passes the count of header and footer rows, 0 to 2.
     */
    public void updateEmptyViewThreshold(int threshold) {
        friendsList.setEmptyThreshold(threshold);
    }

    public void showEmailInviteOption(boolean show) {
        lytEmailInvite.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The prompt is formatted with the email and the program name and rendered as HTML; only the
     * confirm button emits the address, and cancel does nothing.
     */
    public void showEmailConfirmation(final String emailAddress) {
        new AlertDialog.Builder(context)
            .setMessage(TextUtils.formatHtml(String.format(
                emailInvitePrompt,
                emailAddress,
                PromotionManager.getCurrent().getProgramName())
            ))
            .setPositiveButton(
                R.string.friend_email_invite_confirm,
                (dialog, which) -> sendEmailInviteSubject.onNext(emailAddress)
            )
            .setNegativeButton(
                R.string.friend_email_invite_cancel,
                null
            )
            .show();
    }

    public Observable<String> getEmailInviteSends() {
        return sendEmailInviteSubject.asObservable();
    }

    public Observable<View> getEmailInviteClicks() {
        return emailInviteClicksSubject.asObservable();
    }

    /**
     * Comes straight from the adapter, which init creates before any caller can ask.
     */
    public Observable<Friendship> getUserClicks() {
        return adapter.getUserClicks();
    }

    public Observable<View> getExpandPendingClicks() {
        return adapter.getExpandClicks();
    }

    @OnClick(R.id.btn_email_invite)
    public void onEmailInviteButtonClicked(View v) {
        emailInviteClicksSubject.onNext(v);
    }

    public void updateItem(ListItemViewModel<?> item) {
        adapter.updateItem(item);
    }

    public void addItem(ListItemViewModel<?> item, int index) {
        adapter.addItem(item, index);
    }

    public void addItem(ListItemViewModel<?> item) {
        adapter.addItem(item);
    }

    public void removeItem(ListItemViewModel<?> item) {
        adapter.removeItem(item);
    }

    public void removePendingSection() {
        // Removes two rows starting at position 0, the slots the header and footer occupy.
        adapter.removeItems(2, 0);
        adapter.resetPendingSection();
    }

    public void addPendingSection(List<? extends ListItemViewModel<?>> items) {
        adapter.addItems(items, 0);
    }

    public void expandPending() {
        adapter.setPendingExpanded(true);
    }

    public void collapsePending() {
        adapter.setPendingExpanded(false);
    }

    public void showInvites(List<? extends ListItemViewModel<?>> items, int index) {
        adapter.addItems(items, index);
    }

    public void hideInvites(int count, int start) {
        adapter.removeItems(count, start);
    }

    public void resetPendingSection() {
        adapter.resetPendingSection();
    }

    public void updatePendingFriendshipsStatus(boolean hasIncomingRequests) {
        adapter.setHasIncomingRequests(hasIncomingRequests);
    }

    public void updatePendingHeader() {
        // The pending header is always at position 0 when present.
        adapter.notifyItemChanged(0);
    }

    public Observable<Boolean> getScrollUpdates() {
        return friendsList.getScrollUpdates();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // Throws ClassCastException for any presenter other than FriendsPresenter.
        this.presenter = (FriendsPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first on attach, and on detach unbind runs before super, so the presenter
        // only sees the view while it is attached.
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            presenter.unbind();
        }
        super.onDetachedFromWindow();
    }
}

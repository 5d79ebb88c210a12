/*
 * Shows a team's teammates list and forwards the presenter's list updates to a
 * TeammatesListAdapter inside an EmptyViewRecyclerView. User actions leave the view as RxJava
 * Observables: row, invite and expand clicks from the adapter, scroll updates from the list, and
 * two subjects for the email invite button and confirmed email sends. The presenter must be passed
 * to setPresenter before the view is attached, because attach binds it and detach unbinds it.
 * Contrast mode changes the adapter, the invite button background and the theme of any later
 * confirmation dialog.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.TextUtils;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeammatesView extends PresentableView {

    @BindView(R.id.list_teammates) EmptyViewRecyclerView listTeammates;
    @BindView(R.id.empty_view) TextView emptyView;
    @BindView(R.id.lyt_email_invite) View lytEmailInvite;
    @BindView(R.id.btn_email_invite) Button btnEmailInvite;

    @BindString(R.string.friend_email_invite_prompt) String emailInvitePrompt;

    /**
     * PublishSubject does not replay, so a subscriber sees only the button clicks that happen
     * after it subscribes.
     */
    private PublishSubject<View> emailInviteClicksSubject = PublishSubject.create();
    /**
     * Emits the email address only when the user confirms the dialog from showEmailConfirmation;
     * cancelling emits nothing.
     */
    private PublishSubject<String> sendEmailInviteSubject = PublishSubject.create();

    // internal components
    private Context context;
    private TeammatesListAdapter adapter;

    private TeammatesPresenter presenter;
    private boolean isSearchShown = false;
    /**
     * Read each time a dialog is built, so it stays the normal style until onContrastModeUpdate
     * runs.
     */
    private int dialogThemeId = R.style.AlertDialogStyle;

    public TeammatesView(Context context) {
        super(context);
        init(context);
    }

    public TeammatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.bg_secondary_light_context);

        // Inflation must come before ButterKnife.bind, because the bound ids exist only in this
        // layout and a missing required view makes the bind fail.
        inflate(context, R.layout.lyt_team_teammates, this);
        ButterKnife.bind(this);

        initList();
    }

    private void initList() {
        this.adapter = new TeammatesListAdapter(this.context);
        this.listTeammates.setLayoutManager(new LinearLayoutManager(this.context));
        this.listTeammates.setAdapter(this.adapter);
        this.listTeammates.setEmptyView(emptyView);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // Any presenter that is not a TeammatesPresenter throws ClassCastException here.
        this.presenter = (TeammatesPresenter) presenter;
    }

    public void onContrastModeUpdate(boolean isContrastMode) {
        adapter.onContrastModeUpdate(isContrastMode);
        btnEmailInvite.setBackgroundResource((isContrastMode ? R.drawable.selector_hc_btn_invite : R.drawable.selector_btn_invite));
        dialogThemeId = isContrastMode ? R.style.AlertDialogStyle_HC : R.style.AlertDialogStyle;
    }

    public void setEmptyText(@StringRes int stringResId) {
        this.emptyView.setText(stringResId);
    }

    public void showEmptyView(boolean isVisible) {
        this.emptyView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void showEmailInviteOption(boolean isVisible) {
        this.lytEmailInvite.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void showEmailConfirmation(String emailAddress) {
        // The prompt is formatted with the email address first and the current program name
        // second, then parsed as HTML. The negative button has no listener, so cancelling just
        // closes the dialog.
        new AlertDialog.Builder(new ContextThemeWrapper(context, dialogThemeId))
            .setMessage(TextUtils.formatHtml(String.format(emailInvitePrompt, emailAddress,
                        PromotionManager.getCurrent().getProgramName())))
            .setPositiveButton(R.string.friend_email_invite_confirm, ((dialogInterface, i) ->
                        sendEmailInviteSubject.onNext(emailAddress)))
            .setNegativeButton(R.string.friend_email_invite_cancel, null)
            .show();
    }

    public void showItems(List<? extends ListItemViewModel<?>> itemViewModels) {
        this.adapter.setItems(itemViewModels);
    }

    public void addItems(List<? extends ListItemViewModel<?>> itemViewModels, int positionStart) {
        this.adapter.addItems(itemViewModels, positionStart);
    }

    public void addItem(ListItemViewModel<?> itemViewModel, int position) {
        this.adapter.addItem(itemViewModel, position);
    }

    public void removeItem(ListItemViewModel<?> itemViewModel) {
        this.adapter.removeItem(itemViewModel);
    }

    public void updateItem(ListItemViewModel<?> itemViewModel) {
        this.adapter.updateItem(itemViewModel);
    }

    public void updatePendingHeader() {
        // Redraws only the row at adapter position 0.
        this.adapter.notifyItemChanged(0);
    }

    public void updateIncomingRequestsStatus(boolean hasNewFriendRequests) {
        this.adapter.setHasIncomingRequests(hasNewFriendRequests);
    }

    public void setShowIndividualScores(boolean showIndividualScores) {
        this.adapter.setShowIndividualScores(showIndividualScores);
    }

    public void removeInviteSection(int pendingTeammatesSize, int numInvites) {
        // One is added to the first argument only when there is at least one invite. For example,
        // with 3 pending teammates and 2 invites, the call is removeItems(5, 0) while pending is
        // expanded and removeItems(2, 0) while it is collapsed. The expanded state is read from
        // the adapter at call time.
        int extraOffset = (numInvites == 0) ? 0 : 1;
        if (this.adapter.isPendingExpanded()) {
            this.adapter.removeItems(pendingTeammatesSize + 1 + extraOffset, 0);
        } else {
            this.adapter.removeItems(1 + extraOffset, 0);
        }
    }

    public void updateInvites(int position, List<? extends ListItemViewModel<?>> invites) {
        // The removal runs before the add. The new invites are always inserted starting at
        // position 1, whatever position was passed.
        this.adapter.removeItems(position, 1);
        this.adapter.addItems(invites, 1);
    }

    public void showInvites(List<? extends ListItemViewModel<?>> invites, int position) {
        this.adapter.addItems(invites, position);
    }

    public void hideInvites(int numPendingTeammates, int numInvites) {
        this.adapter.removeItems(numPendingTeammates, numInvites);
    }

    public void expandPending() {
        this.adapter.setPendingExpanded(true);
    }

    public void collapsePending() {
        this.adapter.setPendingExpanded(false);
    }

    void resetPendingSection() {
        this.adapter.resetPendingSection();
    }

    // OBSERVABLES
    public Observable<Long> getTeammateClicks() {
        return adapter.getTeammateClicks();
    }

    public Observable<TeamInvite> getInviteClicks() {
        return adapter.getInviteClicks();
    }

    public Observable<View> getExpandClicks() {
        return adapter.getExpandClicks();
    }

    public Observable<Boolean> getScrollUpdates() {
        return listTeammates.getScrollUpdates();
    }

    public Observable<View> getEmailInviteClicks() {
        // asObservable hides the subject, so callers can subscribe but cannot push clicks into it.
        return emailInviteClicksSubject.asObservable();
    }

    public Observable<String> getEmailInviteSends() {
        return sendEmailInviteSubject.asObservable();
    }

    @OnClick(R.id.btn_email_invite)
    public void onEmailInviteButtonClicked(View button) {
        emailInviteClicksSubject.onNext(button);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached before setPresenter was called binds nothing, and it is not bound later
        // when setPresenter runs.
        if(presenter != null) {
            presenter.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(presenter != null) {
            presenter.unbind();
        }
    }
}

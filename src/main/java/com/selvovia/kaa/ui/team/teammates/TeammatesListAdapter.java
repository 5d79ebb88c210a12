/*
 * Holds the display state of a teammates list and shares it with five item delegates, each built
 * with a reference to this adapter. At construction it reads point labels, the competition's
 * behavior flag, the current user's team id and theme colors from the current promotion,
 * competition and user. Setters later change the score, pending-expansion and incoming-request
 * flags, and contrast updates swap the colors. Clicks on teammates, invites and the pending
 * expander go through three publish subjects, which are handed out both as subjects for emitting
 * and as read-only observables for subscribers.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.list.ViewModelListAdapter;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TeammatesListAdapter extends ViewModelListAdapter {

    /**
     * Starts false and changes only through setShowIndividualScores, which does not refresh any
     * row, so callers must redraw the list themselves.
     */
    private boolean showIndividualScores;

    private boolean hasCompetitionBehaviors;
    private String activityPointsLabel;
    private String behaviorPointsLabel;
    private String labelFormat;
    private Long currentUsersTeamId;
    /**
     * Mirrors whether the pending-invites section is expanded; of the methods that change it, only
     * setPendingExpanded redraws the list.
     */
    private boolean pendingExpanded = false;
    private boolean hasIncomingRequests = false;
    /**
     * PublishSubject has no replay, so a click emitted before anything subscribes is dropped.
     */
    private PublishSubject<Long> teammateClicksSubject = PublishSubject.create();
    private PublishSubject<TeamInvite> inviteClicksSubject = PublishSubject.create();
    private PublishSubject<View> expandClicksSubject = PublishSubject.create();

    private int accentColor;
    private int teamsColor;
    private Drawable indicatorDrawable;

    public TeammatesListAdapter(Context context) {
        super(context);
        init();
    }

    /**
     * Runs once from the constructor, so labels, the behavior flag and the team id are fixed when
     * the adapter is created; only colors and the drawable change later, through
     * onContrastModeUpdate.
     */
    private void init() {
        showIndividualScores = false;
        Promotion promotion = PromotionManager.getCurrent();
        Competition competition = promotion.getCurrentCompetition();

        labelFormat = context.getString(R.string.label_format);
        // The same label_format pattern wraps both the promotion's plural point label and the
        // competition's behavior label, so both headings share one layout.
        activityPointsLabel = String.format(labelFormat, promotion.getPointLabelPlural());
        behaviorPointsLabel = String.format(labelFormat, competition.getBehaviorLabel());
        hasCompetitionBehaviors = competition.hasBehaviors();
        currentUsersTeamId = UserManager.getCurrent().getTeamId();

        accentColor = context.getResources().getColor(R.color.text_accent_team_list);
        teamsColor = context.getResources().getColor(R.color.teams);
        indicatorDrawable = context.getResources().getDrawable(R.drawable.shape_oval_accent);

        // Each row delegate is registered under its own integer key from 0 to 4, and each receives
        // this adapter so it can reach the shared state below.
        registerType(0, new TeammateListItem.Delegate(this));
        registerType(1, new TeamInviteListItem.Delegate(this));
        registerType(2, new TeamSearchListItem.Delegate(this));
        registerType(3, new TeamLeaderInviteHeaderListItem.Delegate(this));
        registerType(4, new TeamLeaderInviteFooterListItem.Delegate(this));
    }

    public void onContrastModeUpdate(boolean contrastEnabled) {
        // Each value takes the high-contrast resource when contrast is enabled and the default one
        // otherwise; notifyDataSetChanged then redraws every row so that no row keeps the old
        // color.
        accentColor = context.getResources().getColor(contrastEnabled ? R.color.hc_text_accent_team_list : R.color.text_accent_team_list);
        teamsColor = context.getResources().getColor(contrastEnabled ? R.color.hc_teams : R.color.teams);
        indicatorDrawable = context.getResources().getDrawable(contrastEnabled ? R.drawable.shape_oval_hc_accent : R.drawable.shape_oval_accent);
        notifyDataSetChanged();
    }

    public void setPendingExpanded(boolean pendingExpanded) {
        this.pendingExpanded = pendingExpanded;
        notifyItemChanged(0); // the pending invites header is placed at this position
    }

    /**
     * Unlike setPendingExpanded, this does not notify, so the header row keeps its expanded look
     * until the list is next redrawn.
     */
    public void resetPendingSection() {
        pendingExpanded = false;
    }

    public void setShowIndividualScores(boolean showIndividualScores) {
        this.showIndividualScores = showIndividualScores;
    }

    public void setHasIncomingRequests(boolean hasIncomingRequests) {
        this.hasIncomingRequests = hasIncomingRequests;
    }

    public boolean shouldShowIndividualScores() {
        return this.showIndividualScores;
    }

    public boolean hasCompetitionBehaviors() {
        return this.hasCompetitionBehaviors;
    }

    public String getActivityPointsLabel() {
        return this.activityPointsLabel;
    }

    public String getBehaviorPointsLabel() {
        return this.behaviorPointsLabel;
    }

    public Long getCurrentUsersTeamId() {
        return this.currentUsersTeamId;
    }

    public boolean isPendingExpanded() {
        return pendingExpanded;
    }

    public boolean hasIncomingRequests() {
        return hasIncomingRequests;
    }

    public PublishSubject<Long> getTeammateClicksSubject() {
        return this.teammateClicksSubject;
    }

    public PublishSubject<TeamInvite> getInviteClicksSubject() {
        return this.inviteClicksSubject;
    }

    public PublishSubject<View> getExpandClicksSubject() {
        return this.expandClicksSubject;
    }

    /**
     * asObservable hides the subject, so subscribers can listen but cannot emit; the emitting side
     * uses the subject getters above.
     */
    public Observable<Long> getTeammateClicks() {
        return this.teammateClicksSubject.asObservable();
    }

    public Observable<View> getExpandClicks() {
        return this.expandClicksSubject.asObservable();
    }

    public Observable<TeamInvite> getInviteClicks() {
        return this.inviteClicksSubject.asObservable();
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getTeamsColor() {
        return teamsColor;
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }
}

/*
 * Vertical container that inflates the join-team layout and shows a single list driven by
 * TeamsListAdapter. The adapter is sized from the current competition's maximum team size. The
 * presenter comes in through setPresenter and is bound when the view attaches to a window and
 * unbound when it detaches. The public methods are thin calls into the adapter, list, keyboard or
 * snackbar that the presenter uses.
 */
package com.selvovia.kaa.ui.team.join;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.list.ListItemViewModel;
import com.selvovia.kaa.ui.team.TeamsListAdapter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.Utils;

import java.util.List;

import rx.Observable;

public class JoinTeamView extends PresentableView {

	private Context context;
	
	private Competition competition;
	
	private JoinTeamPresenter presenter;
	
	private TeamsListAdapter adapter;
	
	@BindView(R.id.list_all_teams)
	EmptyViewRecyclerView list;
	
	@SuppressWarnings("unused")
	@BindView(R.id.search_empty_view)
	View searchEmptyView;

	public JoinTeamView(Context context) {
		super(context);
		init(context);
	}
	
	public JoinTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// setPresenter must come before attachment; otherwise this attach binds nothing and the
		// list stays empty.
		if (presenter != null) {
			presenter.bind(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unbinds before the superclass detaches, so the presenter's subscriptions stop while the
		// view is still whole.
		if (presenter != null) {
			presenter.unbind();
		}

		super.onDetachedFromWindow();
	}
	
	private void init(Context context) {
		this.context = context;
		// Read once at construction; the adapter below needs its maximum team size.
		this.competition = PromotionManager.getCurrent().getCurrentCompetition();
		
		setOrientation(VERTICAL);
		
		inflate(context, R.layout.lyt_team_join, this);
		
		// Must follow inflate, because the bound ids only exist once the layout is added to this
		// view.
		ButterKnife.bind(this);
		
		initTeamsList();
	}
	
	private void initTeamsList() {
		adapter = new TeamsListAdapter(context, competition.getTeamSizeMax());
		
		list.setLayoutManager(new LinearLayoutManager(context));
		list.setAdapter(adapter);
	}

	public void showItems(List<ListItemViewModel<?>> items) {
		adapter.setItems(items);
	}
	
	public void updateTeamsListCount(int teamsCount, ListItemViewModel listItemViewModel) {
		adapter.setAllTeamsCount(teamsCount);
		adapter.updateItem(listItemViewModel);
	}
	
	public void updatePendingRequestsStatus(boolean hasIncomingRequests) {
		adapter.setHasIncomingRequests(hasIncomingRequests);
	}
	
	public void updatePendingHeader() {
		// Position 0 is the pending-invites header whenever invites exist, which is the only case
		// in which the presenter calls this.
		adapter.notifyItemChanged(0);
	}
	
	public void showError() {
		// An indefinite snackbar stays on screen until it is dismissed or replaced.
		Utils.showSnackbar(this, R.string.teams_load_failed, Snackbar.LENGTH_INDEFINITE);
	}
	
	public void showSearch() {
		// The view's context must be an Activity; otherwise the cast throws ClassCastException.
		Utils.showKeyboard((Activity) context);
	}
	
	public void hideSearch() {
		Utils.hideKeyboard(context, this);
	}

	public void addItem(ListItemViewModel<?> item, int position) {
		adapter.addItem(item, position);
	}
	
	public void removeItem(ListItemViewModel<?> item) {
		adapter.removeItem(item);
	}
	
	public Observable<Team> getTeamClicks() {
		return adapter.getTeamClicks();
	}
	
	public Observable<Team> getInviteClicks() {
		return adapter.getInviteClicks();
	}
	
	public Observable<Boolean> getScrollUpdates() {
		return list.getScrollUpdates();
	}

	@Override
	public void setPresenter(Presenter presenter) {
		// Only JoinTeamPresenter is accepted; any other Presenter throws ClassCastException here.
		this.presenter = (JoinTeamPresenter) presenter;
	}

}

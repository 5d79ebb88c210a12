/*
 * Vertical layout that inflates the all-teams screen, fills its RecyclerView through an
 * AllTeamsListAdapter and ties the presenter's lifetime to window attachment. setPresenter must be
 * called before the view is attached, because onAttachedToWindow binds the presenter and
 * onDetachedFromWindow unbinds it. The presenter reaches the list only through getTeamClicks and
 * showTeams.
 */
package com.selvovia.kaa.ui.team.all;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;

import java.util.List;

import rx.Observable;

public class AllTeamsView extends PresentableView {
    @BindView(R.id.list_all_teams)
    RecyclerView listAllTeams;

    private Context context;
    private AllTeamsPresenter presenter;
    private AllTeamsListAdapter adapter;

    public AllTeamsView(Context context) {
        super(context);
        init(context);
    }

    public AllTeamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.lyt_all_teams, this);

        // Binding runs after inflation so that listAllTeams exists before initList uses it.
        ButterKnife.bind(this);
        
        initList();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // The cast throws a ClassCastException for any presenter that is not an AllTeamsPresenter.
        this.presenter = (AllTeamsPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.unbind();
    }

    private void initList() {
        adapter = new AllTeamsListAdapter(context);
        listAllTeams.setLayoutManager(new LinearLayoutManager(context));
        listAllTeams.setAdapter(adapter);
    }

    public Observable<Team> getTeamClicks() {
        return adapter.getTeamClicks();
    }

    public void showTeams(List<Team> teams) {
        adapter.setTeams(teams);
    }
}

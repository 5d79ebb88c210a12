/*
 * Vertical container that inflates the team members layout and shows members in a linearly laid
 * out RecyclerView. Both constructors run the same setup: inflate, bind the list field, then
 * create and attach the adapter. The presenter reads row clicks through getMemberClicks and hands
 * in lists through showMembers, both passed straight to the adapter.
 */
package com.selvovia.kaa.ui.team.members;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamMember;
import com.selvovia.kaa.ui.base.PresentableView;

import java.util.List;

import rx.Observable;

public class TeamMembersView extends PresentableView {

    @BindView(R.id.list_members)
    RecyclerView listMembers;

    private Context context;
    private TeamMembersListAdapter adapter;

    public TeamMembersView(Context context) {
        super(context);
        init(context);
    }

    public TeamMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);

        inflate(context, R.layout.lyt_team_members, this);
        // Binding has to follow inflate, since listMembers is looked up among the children inflate
        // adds, and initList needs it set.
        ButterKnife.bind(this);

        initList();
    }

    private void initList() {
        adapter = new TeamMembersListAdapter(context);
        listMembers.setLayoutManager(new LinearLayoutManager(context));
        listMembers.setAdapter(adapter);
    }

    /**
     * The adapter is created once in init, so every caller gets the same click stream for the life
     * of this view.
     */
    public Observable<TeamMember> getMemberClicks() { return adapter.getMemberClicks(); }

    public void showMembers(List<TeamMember> members) {
        adapter.setTeamMembers(members);
    }
}

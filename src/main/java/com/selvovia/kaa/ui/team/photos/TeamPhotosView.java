/*
 * Vertical container that inflates the team photos layout and lays photos out in a three-column
 * grid. Both constructors inflate the layout, bind the list and empty-view fields, then attach a
 * new TeamPhotosListAdapter. setPresenter keeps the given presenter as a TeamPhotosPresenter.
 */
package com.selvovia.kaa.ui.team.photos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class TeamPhotosView extends PresentableView {

    /**
     * Number of cells per grid row, passed to GridLayoutManager.
     */
    private static final int COLUMNS = 3;

    @BindView(R.id.view_empty_list)
    View emptyView;

    @BindView(R.id.list_photos)
    EmptyViewRecyclerView listPhotos;

    private Context context;
    private TeamPhotosPresenter presenter;
    private TeamPhotosListAdapter adapter;

    public TeamPhotosView(Context context) {
        super(context);
        init(context);
    }

    public TeamPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);

        inflate(context, R.layout.lyt_team_photos, this);
        // Must follow inflate, because emptyView and listPhotos are found among the children it
        // adds.
        ButterKnife.bind(this);

        initList();
    }

    private void initList() {
        adapter = new TeamPhotosListAdapter(context);
        listPhotos.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        listPhotos.setAdapter(adapter);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // The cast throws ClassCastException if any other Presenter type is passed in.
        this.presenter = (TeamPhotosPresenter) presenter;
    }
}

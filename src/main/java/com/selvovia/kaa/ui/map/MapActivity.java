/*
 * Reads DESTINATION_ID from the Intent, looks up that destination, and gives its route id and the
 * destination id to a TiledMapPresenter working on the map view, which is then expanded. The
 * layout and title come from ToolbarActivity's hooks, and the presenter is unsubscribed in
 * onDestroy.
 */
package com.selvovia.kaa.ui.map;

import android.os.Bundle;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.map.tiled.MapView;
import com.selvovia.kaa.ui.map.tiled.TiledMapPresenter;

/**
 * Screen showing the tiled map of a destination's route, panned to that destination.
 */
public class MapActivity extends ToolbarActivity {

    @BindView(R.id.map_view)
    MapView mapView;

    private TiledMapPresenter mapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView must be bound by the time super.onCreate returns, because the presenter receives
        // it next.
        super.onCreate(savedInstanceState);

        long destinationId = getIntent().getLongExtra("DESTINATION_ID", -1);
        // A missing extra gives -1, which is passed to getById as it is.
        Destination destination = DestinationsManager.getById(destinationId);

        mapPresenter = new TiledMapPresenter(this, mapView, destination.getRouteId(), destinationId);
        mapPresenter.onMapExpanded();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops the presenter's work before the activity is
        // torn down.
        mapPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_map;
    }
}

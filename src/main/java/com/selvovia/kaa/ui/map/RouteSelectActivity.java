/*
 * Lists the child routes of the current promotion's top route and closes once one is picked.
 * onCreate binds views, builds the adapter and subscribes to its clicks, then loads the routes. A
 * tapped route is published through MapChannel before the activity finishes, and the click
 * subscription is ended in onDestroy.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.channels.MapChannel;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class RouteSelectActivity extends AppCompatActivity
{
	private RouteListAdapter							adapter;
	@BindView(R.id.list_routes)
	RecyclerView										listRoutes;
	private CompositeSubscription						subscriptions	= new CompositeSubscription();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_select);
		// Must run before setupList, which uses the injected listRoutes.
		ButterKnife.bind(this);
		setupList();
		showRoutes(getRoutes());
	}

	private void setupList()
	{
		adapter = new RouteListAdapter(this);
		listRoutes.setLayoutManager(new LinearLayoutManager(this));
		listRoutes.setAdapter(adapter);
		handleClicks();
	}

	private List<MapRoute> getRoutes()
	{
		return PromotionManager.getChildRoutes(PromotionManager.getCurrent().getTopRoute().getId());
	}

	private void showRoutes(List<MapRoute> routes)
	{
		adapter.setRoutes(routes);
	}

	private void onRouteClicked(MapRoute route)
	{
		MapChannel.instance().publishRouteSelection(route);
		finish();
	}

	private void handleClicks()
	{
		// The subscription starts before any rows are shown, so no tap is emitted unheard; errors
		// on the stream are logged instead of thrown.
		subscriptions.add(adapter.getRouteClicks()
				.subscribe(this::onRouteClicked, LogUtil::logException));
	}

	@OnClick(R.id.btn_close)
	public void onCloseButtonClicked()
	{
		finish();
	}

	@Override
	protected void onDestroy()
	{
		// Ends the click subscription so the adapter's subject stops referring to this activity.
		subscriptions.unsubscribe();
		super.onDestroy();
	}

	public static void launch(final Context context)
	{
		Intent intent = new Intent(context, RouteSelectActivity.class);
		context.startActivity(intent);
	}
}

/*
 * Fills a RecyclerView with one row per MapRoute and reports taps as an Rx stream.
 * onBindViewHolder gives future routes a locked, untappable look and all others a normal, tappable
 * one. Taps go through one shared PublishSubject, so only current subscribers to getRouteClicks
 * hear them.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RouteListAdapter extends RecyclerView.Adapter<RouteListAdapter.RouteViewHolder>
{
	private Context										context;
	private String										unlockMessage;
	private List<MapRoute>								routes;
	private PublishSubject<MapRoute>					routeClicksSubject	= PublishSubject.create();

	public RouteListAdapter(Context context)
	{
		init(context, new ArrayList<>());
	}

	private void init(Context context, List<MapRoute> routes)
	{
		this.context = context;
		this.routes = routes;
		// The unlock text is read once here; each locked row fills it with its own getUnlocksIn
		// value.
		this.unlockMessage = context.getString(R.string.route_unlock_message);
	}

	public void setRoutes(List<MapRoute> routes)
	{
		// A null argument becomes an empty list so getItemCount never sees null; a non-null list
		// is held by reference, not copied.
		this.routes = (routes != null ? routes : new ArrayList<>());
		notifyDataSetChanged();
	}

	public Observable<MapRoute> getRouteClicks()
	{
		return routeClicksSubject.asObservable();
	}

	@Override
	public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		int layoutId = R.layout.list_item_route;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new RouteViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RouteViewHolder holder, int position)
	{
		final MapRoute route = routes.get(position);
		if (route.isFuture())
		{
			bindViewHolderForFutureRoute(holder, route);
		}
		else
		{
			bindViewHolderForActiveRoute(holder, route);
		}
	}

	private void bindViewHolderForFutureRoute(RouteViewHolder holder, MapRoute route)
	{
		MapSettings settings = route.getAdjustedSettings();
		holder.txtName.setText(settings.getDisplayName());
		// Reads the name back from the view set just above, so this must follow that setText; the
		// locked-route format wraps it for screen readers.
		holder.txtName.setContentDescription(String.format(context.getResources().getString(R.string.route_locked), holder.txtName.getText()));
		// Example: a getUnlocksIn of 3 is formatted into the unlock message; null, 0 or a negative
		// value leaves the subname blank.
		if (route.getUnlocksIn() == null || route.getUnlocksIn() <= 0) holder.txtSubname.setText("");
		else								holder.txtSubname.setText(String.format(unlockMessage, route.getUnlocksIn()));
		holder.imgRoute.setImageResource(R.drawable.ic_route_locked);
		// Holders are recycled, so this row may still carry the listener from an earlier active
		// route; with clickable off, taps no longer reach it.
		holder.itemView.setClickable(false);
	}

	private void bindViewHolderForActiveRoute(RouteViewHolder holder, MapRoute route)
	{
		MapSettings settings = route.getAdjustedSettings();
		holder.txtName.setText(settings.getDisplayName());
		holder.txtSubname.setText(settings.getSubname());
		Picasso.with(context).load(Utils.fullPath(settings.getRouteImage())).into(holder.imgRoute);

		// Set on every bind because a recycled holder may have been made unclickable by the locked
		// branch; the listener captures this row's route.
		holder.itemView.setClickable(true);
		holder.itemView.setOnClickListener(v -> routeClicksSubject.onNext(route));
	}

	@Override
	public int getItemCount()
	{
		return routes.size();
	}

	public class RouteViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.txt_route_name)
		TextView							txtName;
		@BindView(R.id.txt_route_subname)
		TextView							txtSubname;
		@BindView(R.id.img_route)
		ImageView							imgRoute;

		public RouteViewHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}

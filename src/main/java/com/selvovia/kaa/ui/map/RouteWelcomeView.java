/*
 * A closable panel that introduces one route: it inflates its own layout into itself and shows the
 * route's name, subname and image with a details button. showRoute fills the views and remembers
 * the route id, which the details button later passes to RouteDetailActivity. Both buttons hide
 * the panel.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

public class RouteWelcomeView extends RelativeLayout
{
	@BindString(R.string.route_welcome_details)
	String								detailsButtonText;
	@BindView(R.id.txt_route_name)
	TextView							txtName;
	@BindView(R.id.txt_route_subname)
	TextView							txtSubname;
	@BindView(R.id.img_route)
	ImageView							imgRoute;
	@BindView(R.id.txt_behavior_details)
	Button								btnDetails;
	private Context						context;
	/**
	 * Holds the default 0 until showRoute runs; the details button launches with whatever value is
	 * here.
	 */
	private long						routeId;

	public RouteWelcomeView(Context context)
	{
		super(context);
		init(context);
	}

	public RouteWelcomeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		View.inflate(context, R.layout.lyt_route_welcome, this);
		// Binding must come after inflation, because the bound views only exist once the layout
		// has been added to this view.
		ButterKnife.bind(this);

		int color = ContextCompat.getColor(context, R.color.text_button_primary);
		ImageUtils.applyTint(btnDetails, ImageUtils.RIGHT, color);
	}

	public void showRoute(MapRoute route)
	{
		routeId = route.getId();
		MapSettings settings = route.getAdjustedSettings();
		txtName.setText(settings.getDisplayName());
		txtSubname.setText(settings.getSubname());
		// The details label is a format string filled with the route's display name.
		btnDetails.setText(String.format(detailsButtonText, settings.getDisplayName()));
		Picasso.with(context).load(Utils.fullPath(settings.getRouteImage())).into(imgRoute);
	}

	@OnClick(R.id.txt_behavior_details)
	public void onDetailsButtonClicked()
	{
		RouteDetailActivity.launch(context, routeId);
		setVisibility(GONE);
	}

	@OnClick(R.id.img_close)
	public void onCloseButtonClicked()
	{
		setVisibility(GONE);
	}
}

/*
 * Shows one route's details. launch puts the route id into the intent, and onCreate reads it back
 * and looks the route up through PromotionManager. It then passes the route's adjusted settings to
 * showRoute, which fills the bound image and text views.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

/**
 * Screen describing a map route: its image, name and description.
 */
public class RouteDetailActivity extends ToolbarActivity {

    /**
     * Intent key that both launch and onCreate use; the id only arrives if both use the same key.
     */
    public static final String EXTRA_ROUTE_ID = "extra_route_id";

    @BindView(R.id.img_route)
    ImageView imgRoute;
    @BindView(R.id.txt_route_name)
    TextView txtName;
    @BindView(R.id.txt_route_subname)
    TextView txtSubname;
    @BindView(R.id.txt_route_description)
    TextView txtDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is missing, the id is -1, and that value is still passed on to getRoute.
        long routeId = getIntent().getLongExtra(EXTRA_ROUTE_ID, -1);
        showRoute(PromotionManager.getRoute(routeId).getAdjustedSettings());
    }

    private void showRoute(MapSettings settings) {
        txtName.setText(settings.getDisplayName());
        txtSubname.setText(settings.getSubname());
        // The description is formatted as markdown before it is shown, while the name and subname
        // are set as plain text.
        txtDescription.setText(TextUtils.formatMarkdown(settings.getDescription()));
        // The settings' image path is expanded by Utils.fullPath, then Picasso loads it
        // asynchronously straight into imgRoute.
        Picasso.with(this).load(Utils.fullPath(settings.getRouteImage())).into(imgRoute);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_detail;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_route_detail;
    }

    /**
     * Opens the detail screen for routeId from any context, with the id already placed under
     * EXTRA_ROUTE_ID.
     */
    public static void launch(Context context, long routeId) {
        Intent intent = new Intent(context, RouteDetailActivity.class);
        intent.putExtra(EXTRA_ROUTE_ID, routeId);
        context.startActivity(intent);
    }
}

/*
 * Binds the home screen to a HomeActivity: it looks up the screen's views in a view tree and
 * stores them in the activity's fields, and it gives the evaluation banner and the four home tiles
 * click listeners that call the activity's handlers. It also reads colors, pixel sizes and strings
 * from resources into activity fields. The superclass binds its own part from the same root first.
 * The constructor must run before unbind, and unbind may run only once; a second call throws.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.home.summary.HomeSummaryView;
import com.selvovia.kaa.ui.map.MapViewInterface;
import com.selvovia.kaa.ui.views.LockableScrollView;

public class HomeActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private HomeActivity target;

  /**
   * These five clickable views are kept so that unbind can detach their listeners; they are
   * non-null from the end of the constructor until unbind.
   */
  private View evalBannerView;
  private View teamTileView;
  private View tipTileView;
  private View recipeTileView;
  private View wallTileView;

  /**
   * The window's decor view is the lookup root, so every id is searched across the activity's
   * whole window content.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    // Runs first so the superclass fields are set before any home field, and the superclass fails
    // first if its own views are missing.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_home, "field 'scrollView'", LockableScrollView.class);
    target.lytHomeContent = Utils.findRequiredViewAsType(source, R.id.lyt_home_content, "field 'lytHomeContent'", ViewGroup.class);
    target.homeMapView = Utils.findRequiredViewAsType(source, R.id.lyt_home_map, "field 'homeMapView'", MapViewInterface.class);
    // This is the only optional lookup: if the layout has no such id, the field is left null and
    // no error is raised, so code reading lytBelowMap must handle null.
    target.lytBelowMap = Utils.findOptionalViewAsType(source, R.id.lyt_below_map, "field 'lytBelowMap'", ViewGroup.class);
    // The view is looked up once and then used both as the typed field and as the click target, so
    // the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.lyt_eval_banner, "field 'lytBanner' and method 'onEvalClicked'");
    target.lytBanner = Utils.castView(view, R.id.lyt_eval_banner, "field 'lytBanner'", ViewGroup.class);
    evalBannerView = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap calls onEvalClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvalClicked();
      }
    });
    target.txtBannerPrompt = Utils.findRequiredViewAsType(source, R.id.txt_eval_prompt, "field 'txtBannerPrompt'", TextView.class);
    target.imgBannerIcon = Utils.findRequiredViewAsType(source, R.id.img_eval_icon, "field 'imgBannerIcon'", ImageView.class);
    target.eopScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_eop, "field 'eopScrollView'", HorizontalScrollView.class);
    target.eopView = Utils.findRequiredViewAsType(source, R.id.eop_view, "field 'eopView'", EOPView.class);
    target.homeSummaryView = Utils.findRequiredViewAsType(source, R.id.home_summary_view, "field 'homeSummaryView'", HomeSummaryView.class);
    // Each tile follows the banner's pattern: one lookup, a typed cast into the activity field, a
    // saved copy for unbind, and a debounced listener that forwards to its handler.
    view = Utils.findRequiredView(source, R.id.team_tile, "field 'teamTile' and method 'onTeamTileClicked'");
    target.teamTile = Utils.castView(view, R.id.team_tile, "field 'teamTile'", TeamTile.class);
    teamTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeamTileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_tile, "field 'tipTile' and method 'onTipTileClicked'");
    target.tipTile = Utils.castView(view, R.id.tip_tile, "field 'tipTile'", FeaturedTipTile.class);
    tipTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipTileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.recipe_tile, "field 'recipeTile' and method 'onRecipeTileClicked'");
    target.recipeTile = Utils.castView(view, R.id.recipe_tile, "field 'recipeTile'", FeaturedRecipeTile.class);
    recipeTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecipeTileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wall_tile, "field 'wallTile' and method 'onWallTileClicked'");
    target.wallTile = Utils.castView(view, R.id.wall_tile, "field 'wallTile'", WallTile.class);
    wallTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallTileClicked();
      }
    });
    // Resources are resolved from the root view's context, so colors and strings follow that
    // context's configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each color is loaded as a standard and an HC pair, so the activity can switch between them
    // at runtime without reading resources again; ContextCompat.getColor works on old and new API
    // levels alike.
    target.colorTeamsStandard = ContextCompat.getColor(context, R.color.text_home_tile_team_label);
    target.colorTeamsHC = ContextCompat.getColor(context, R.color.hc_text_home_tile_team_label);
    target.colorAccentStandard = ContextCompat.getColor(context, R.color.accent);
    target.colorAccentHC = ContextCompat.getColor(context, R.color.hc_accent);
    target.colorScoreStandard = ContextCompat.getColor(context, R.color.text_home_tile_team_score_value);
    target.colorScoreHC = ContextCompat.getColor(context, R.color.text_home_tile_team_score_value);
    // getDimensionPixelSize converts the dimension to a whole number of pixels for the current
    // screen density.
    target.logoPadding = res.getDimensionPixelSize(R.dimen.logo_padding);
    target.toolbarHeight = res.getDimensionPixelSize(R.dimen.toolbar_height);
    target.competitionBannerMessage = res.getString(R.string.home_competition_banner);
    target.homeTitleImg = res.getString(R.string.home_title_img);
    target.openProfileAction = res.getString(R.string.open_profile_action);
    target.openTeamAction = res.getString(R.string.open_team_action);
    target.openTipAction = res.getString(R.string.open_tip_action);
    target.openRecipeAction = res.getString(R.string.open_recipe_action);
    target.openWallAction = res.getString(R.string.open_wall_action);
    target.mapExpanded = res.getString(R.string.map_expanded);
    target.mapCollapsed = res.getString(R.string.map_collapsed);
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a second unbind hit the null check and
    // throw, instead of clearing fields twice.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.lytHomeContent = null;
    target.homeMapView = null;
    target.lytBelowMap = null;
    target.lytBanner = null;
    target.txtBannerPrompt = null;
    target.imgBannerIcon = null;
    target.eopScrollView = null;
    target.eopView = null;
    target.homeSummaryView = null;
    target.teamTile = null;
    target.tipTile = null;
    target.recipeTile = null;
    target.wallTile = null;

    // The anonymous listeners capture the activity, so removing them breaks the link from the
    // views back to the activity.
    evalBannerView.setOnClickListener(null);
    evalBannerView = null;
    teamTileView.setOnClickListener(null);
    teamTileView = null;
    tipTileView.setOnClickListener(null);
    tipTileView = null;
    recipeTileView.setOnClickListener(null);
    recipeTileView = null;
    wallTileView.setOnClickListener(null);
    wallTileView = null;

    // The superclass clears its own bindings last, after all of this class's fields.
    super.unbind();
  }
}

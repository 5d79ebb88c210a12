/*
 * Binds a RecipeDetailActivity's views, click handlers and resource values. It extends the drawer
 * binding, whose constructor runs first, so the drawer fields are bound before these. Five views
 * get DebouncingOnClickListener callbacks that forward to the activity's handler methods. Those
 * views are also held in private fields so that unbind can detach the listeners. Strings, colors,
 * drawables and a dimension are resolved once at bind time. unbind clears the view fields, removes
 * the listeners and then hands off to the superclass.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.SelectorBarView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RecipeDetailActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private RecipeDetailActivity target;

  /**
   * Two of these views, the clear-rating and mail-share buttons, have no field on the activity, so
   * these references are the only way unbind can reach them to remove their listeners.
   */
  private View commentsButtonView;
  private View favoriteButtonView;
  private View shareWallButtonView;
  private View clearRatingButtonView;

  private View shareMailButtonView;

  public RecipeDetailActivity_ViewBinding(RecipeDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RecipeDetailActivity_ViewBinding(final RecipeDetailActivity target, View source) {
    // The superclass binds the drawer fields before any of this activity's own fields.
    super(target, source);

    this.target = target;

    target.lytHeader = Utils.findRequiredViewAsType(source, R.id.lyt_recipe_header, "field 'lytHeader'", ViewGroup.class);
    target.selectorBar = Utils.findRequiredViewAsType(source, R.id.selector_bar, "field 'selectorBar'", SelectorBarView.class);
    View view;
    // The description string names both the field and the method, and appears in the error raised
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_comments, "field 'btnComments' and method 'onCommentsButtonClicked'");
    target.btnComments = view;
    commentsButtonView = view;
    // The debouncing listener drops rapid repeat taps before calling the handler on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsButtonClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtServings = Utils.findRequiredViewAsType(source, R.id.txt_servings, "field 'txtServings'", TextView.class);
    target.txtCourse = Utils.findRequiredViewAsType(source, R.id.txt_course, "field 'txtCourse'", TextView.class);
    target.txtActiveTime = Utils.findRequiredViewAsType(source, R.id.txt_active_time, "field 'txtActiveTime'", TextView.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txtTotalTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.tvIngredientsLabel = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_ingredients_label, "field 'tvIngredientsLabel'", TextView.class);
    target.tvIngredients = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_ingredients, "field 'tvIngredients'", TextView.class);
    target.tvPreparationLabel = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_preparation_label, "field 'tvPreparationLabel'", TextView.class);
    target.tvPreparation = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_preparation, "field 'tvPreparation'", TextView.class);
    target.tvNutritionLabel = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_nutrition_label, "field 'tvNutritionLabel'", TextView.class);
    target.tvNutrition = Utils.findRequiredViewAsType(source, R.id.activity_recipe_detail_tv_nutrition, "field 'tvNutrition'", TextView.class);
    target.imgRecipe = Utils.findRequiredViewAsType(source, R.id.img_recipe_full, "field 'imgRecipe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_favorite, "field 'imgFavorite' and method 'onFavoriteClicked'");
    // castView checks that the found view is an ImageView. The uncast reference is kept for
    // listener removal.
    target.imgFavorite = Utils.castView(view, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClicked();
      }
    });
    target.mrbRatingBar = Utils.findRequiredViewAsType(source, R.id.lyt_recipe_header_rb_main, "field 'mrbRatingBar'", MaterialRatingBar.class);
    target.tvYourRating = Utils.findRequiredViewAsType(source, R.id.lyt_recipe_header_tv_your_rating_value, "field 'tvYourRating'", TextView.class);
    target.tvAverageRating = Utils.findRequiredViewAsType(source, R.id.lyt_recipe_header_tv_average_rating_value, "field 'tvAverageRating'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_share_wall, "field 'imgShareWall' and method 'onWallShareButtonClicked'");
    target.imgShareWall = Utils.castView(view, R.id.img_share_wall, "field 'imgShareWall'", ImageView.class);
    shareWallButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallShareButtonClicked();
      }
    });
    // Only a click handler is bound here, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.lyt_recipe_header_img_delete_rating, "method 'onClearRatingButtonClicked'");
    clearRatingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearRatingButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share_mail, "method 'onEmailShareButtonClicked'");
    shareMailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailShareButtonClicked();
      }
    });

    // Resource values are resolved through the context of the source view.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Meal type labels are loaded as a whole string array.
    target.mealTypesArray = res.getStringArray(R.array.recipes_meal_types);
    target.colorLiked = ContextCompat.getColor(context, R.color.tint_liked);
    target.hcColorLiked = ContextCompat.getColor(context, R.color.hc_tint_liked);
    target.colorNotLiked = ContextCompat.getColor(context, R.color.tint_not_liked);
    // The corner radius is read as whole pixels.
    target.radius = res.getDimensionPixelSize(R.dimen.rounded_corner_radius_small);
    target.hcBgBtnComments = ContextCompat.getDrawable(context, R.drawable.selector_btn_hc_primary_light_context);
    target.bgBtnComments = ContextCompat.getDrawable(context, R.drawable.selector_btn_primary_light_context);
    // Despite its constant-style name, FILTER_ALL is an instance field filled from a string
    // resource, so it holds the localized text.
    target.FILTER_ALL = res.getString(R.string.recipe_all);
    target.ratingNone = res.getString(R.string.rating_none);
    target.wallSharePrompt = res.getString(R.string.wall_share_prompt);
    target.wallShareRecipeSuccess = res.getString(R.string.wall_share_recipe_success);
    target.wallShareFailed = res.getString(R.string.wall_share_failed);
    target.recipeCourse = res.getString(R.string.recipe_course);
    target.recipeActiveTime = res.getString(R.string.recipe_active_time);
    target.recipeTotalTime = res.getString(R.string.recipe_total_time);
    target.addToFavorites = res.getString(R.string.add_to_favorites);
    target.removeFromFavorites = res.getString(R.string.remove_from_favorites);
    target.shareToWallContentDescription = res.getString(R.string.share_to_wall_placeholder_content_description);
  }

  @Override
  public void unbind() {
    RecipeDetailActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, which marks this binding as used before the fields
    // are cleared.
    this.target = null;

    target.lytHeader = null;
    target.selectorBar = null;
    target.btnComments = null;
    target.txtTitle = null;
    target.txtServings = null;
    target.txtCourse = null;
    target.txtActiveTime = null;
    target.txtTotalTime = null;
    target.txtContent = null;
    target.tvIngredientsLabel = null;
    target.tvIngredients = null;
    target.tvPreparationLabel = null;
    target.tvPreparation = null;
    target.tvNutritionLabel = null;
    target.tvNutrition = null;
    target.imgRecipe = null;
    target.imgFavorite = null;
    target.mrbRatingBar = null;
    target.tvYourRating = null;
    target.tvAverageRating = null;
    target.imgShareWall = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    commentsButtonView.setOnClickListener(null);
    commentsButtonView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    shareWallButtonView.setOnClickListener(null);
    shareWallButtonView = null;
    clearRatingButtonView.setOnClickListener(null);
    clearRatingButtonView = null;
    shareMailButtonView.setOnClickListener(null);
    shareMailButtonView = null;

    // The superclass unbinds last, after this class has released its own fields and listeners.
    super.unbind();
  }
}

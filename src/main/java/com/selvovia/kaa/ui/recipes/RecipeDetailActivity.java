/*
 * Shows one recipe in full: the featured recipe of the day when no recipe id is passed, otherwise
 * the recipe with that id. Reading it fills the header, ingredient, preparation and nutrition
 * views, then fetches the user's like and rating in the background. Rating-bar changes go through
 * a throttled reactive pipeline that creates or deletes the user's rating. Favorite, comments,
 * wall-share and email-share actions work on the loaded recipe, so findRecipe must run before any
 * of them. Reactive subscriptions are collected in the base class's subscriptions container; some
 * one-shot requests are not.
 */
package com.selvovia.kaa.ui.recipes;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.likes.LikesService;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.ratings.Rateable;
import com.selvovia.kaa.data.ratings.Rating;
import com.selvovia.kaa.data.ratings.RatingsService;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipeIngredient;
import com.selvovia.kaa.data.recipes.RecipesManager;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.resources.ResourceService;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.resources.ResourceCommentsActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RecipeDetailActivity extends DrawerActivity {

  private static final String TAG = "RecipeDetail";

  public static final String KEY_RECIPE_ID = "KEY_RECIPE_ID";

  @BindView(R.id.txt_title) TextView txtTitle;
  @BindView(R.id.img_recipe_full) ImageView imgRecipe;

  @BindView(R.id.txt_servings) TextView txtServings;
  @BindView(R.id.txt_active_time) TextView txtActiveTime;
  @BindView(R.id.txt_total_time) TextView txtTotalTime;
  @BindView(R.id.txt_content) TextView txtContent;

  @BindView(R.id.activity_recipe_detail_tv_ingredients_label) TextView tvIngredientsLabel;
  @BindView(R.id.activity_recipe_detail_tv_ingredients) TextView tvIngredients;

  @BindView(R.id.activity_recipe_detail_tv_preparation_label) TextView tvPreparationLabel;
  @BindView(R.id.activity_recipe_detail_tv_preparation) TextView tvPreparation;

  @BindView(R.id.activity_recipe_detail_tv_nutrition_label) TextView tvNutritionLabel;
  @BindView(R.id.activity_recipe_detail_tv_nutrition) TextView tvNutrition;

  @BindView(R.id.lyt_recipe_header) ViewGroup lytHeader;
  @BindView(R.id.txt_course) TextView txtCourse;
  @BindView(R.id.lyt_recipe_header_rb_main) MaterialRatingBar mrbRatingBar;
  @BindView(R.id.lyt_recipe_header_tv_average_rating_value) TextView tvAverageRating;
  @BindView(R.id.lyt_recipe_header_tv_your_rating_value) TextView tvYourRating;

  @BindView(R.id.selector_bar) SelectorBarView selectorBar;

  @BindView(R.id.btn_comments) View btnComments;
  @BindView(R.id.img_favorite) ImageView imgFavorite;
  @BindView(R.id.img_share_wall) ImageView imgShareWall;

  @BindString(R.string.recipe_active_time) String recipeActiveTime;
  @BindString(R.string.recipe_total_time) String recipeTotalTime;
  @BindString(R.string.recipe_course) String recipeCourse;
  @BindString(R.string.recipe_all) String FILTER_ALL;
  @BindString(R.string.rating_none) String ratingNone;
  @BindColor(R.color.tint_liked) int colorLiked;
  @BindColor(R.color.tint_not_liked) int colorNotLiked;
  @BindColor(R.color.hc_tint_liked) int hcColorLiked;
  @BindDrawable(R.drawable.selector_btn_primary_light_context) Drawable bgBtnComments;
  @BindDrawable(R.drawable.selector_btn_hc_primary_light_context) Drawable hcBgBtnComments;

  @BindString(R.string.add_to_favorites) String addToFavorites;
  @BindString(R.string.remove_from_favorites) String removeFromFavorites;

  @BindArray(R.array.recipes_meal_types) String[] mealTypesArray;

  @BindDimen(R.dimen.rounded_corner_radius_small) int radius;

  @BindString(R.string.wall_share_prompt) String wallSharePrompt;
  @BindString(R.string.wall_share_failed) String wallShareFailed;
  @BindString(R.string.wall_share_recipe_success) String wallShareRecipeSuccess;
  @BindString(R.string.share_to_wall_placeholder_content_description) String shareToWallContentDescription;

  private SelectorFragment selectorFragment;

  private Recipe recipe;

  /**
   * Holds -1 when the featured daily recipe is shown; otherwise holds the id taken from the
   * RESOURCE_ID extra.
   */
  private long recipeId;
  /**
   * Set from the RESOURCE_EXTERNAL extra; together with recipeId it decides both the up-button
   * mode and how showRecipesList leaves this screen.
   */
  private boolean fromTile;

  /**
   * Selector category the screen was opened with; it falls back to the "all" label after binding
   * and feeds the course shown by getCourse.
   */
  private String category = null;
  private List<String> mealTypesList;

  private RecipesManager recipesManager;

  private boolean isFavorite;
  /**
   * The user's own rating as last confirmed by the server, or null when there is none; the rating
   * pipeline compares new bar values against it.
   */
  private Rating rating;
  /**
   * Bridges rating-bar change events into ratingObservable, which does the throttling and the
   * network calls.
   */
  private PublishSubject<Float> ratingSubject = PublishSubject.create();
  private Observable<Rating> ratingObservable;

  /**
   * Tint used for the liked state; onContrastModeUpdate switches it between the normal and
   * high-contrast colours.
   */
  private int currentLikedColor = colorLiked;
  /**
   * Theme for the share dialogs, swapped for the high-contrast style by onContrastModeUpdate.
   */
  private int dialogThemeId = R.style.AlertDialogStyle;

  @Override protected int getLayoutId() {
    return R.layout.activity_recipe_detail;
  }

  @Override protected int getTitleId() {
    return R.string.title_recipes;
  }

  @Override protected int getMenuItemId() {
    return R.id.nav_recipes;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Extras are read before super.onCreate, so recipeId and fromTile are already set when
    // shouldMenuShow is consulted by the overridden toolbar and up-indicator methods.
    recipeId = getIntent().getLongExtra("RESOURCE_ID", -1);
    fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
    category = getIntent().getStringExtra("CATEGORY");

    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    // The default needs FILTER_ALL, which is only filled in by ButterKnife.bind, so it has to come
    // after binding.
    if (category == null) category = FILTER_ALL;
    mealTypesList = new ArrayList<>(Arrays.asList(mealTypesArray));

    recipesManager = new RecipesManager();

    initSelector();
    // Only a specific recipe loads here; the daily recipe (id -1) is loaded in onResume instead.
    if (recipeId != -1) updateRecipe();

    // Each change is pushed into the subject, and the user's rating is only sent once the
    // observable below has been subscribed.
    mrbRatingBar.setOnRatingChangeListener((ratingBar, rating) -> ratingSubject.onNext(rating));
    // throttleLast emits only the latest value in each one-second window, so dragging across stars
    // sends a single request. The filter drops values whose rounded score equals the stored
    // rating. A value of 0 deletes the rating and any other value is rounded and saved. For
    // example, 3.6 rounds to 4 and is sent unless the stored score is already 4.
    ratingObservable = ratingSubject.asObservable()
      .throttleLast(1, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .filter(v -> rating == null || (Math.round(v) != rating.getScore()))
      .flatMap(r -> r == 0
        ? RatingsService.deleteRecipeRating(recipe.getId())
        : recipesManager.rateRecipe(recipe.getId(), Math.round(r)))
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext(r -> {
        // A returned score of 0 means the rating was removed, so the bar and labels are reset
        // instead of being stored.
        if (r.getScore() == 0) {
          showNoUserRating(r.getRateable());
        }
        else {
          rating = r;

          showRating(r, false);
        }
      })
      .doOnError(e -> {
        showError(R.string.rating_failed_try_again);

        // An error ends this subscription, so it subscribes again to keep later bar changes
        // flowing to the server.
        subscriptions.add(ratingObservable.subscribe(r -> { }, LogUtil::logException));
      });

    subscriptions.add(ratingObservable.subscribe(r -> { }, LogUtil::logException));

    // The wall-share button appears only when the current promotion has its wall feature enabled.
    if (currentPromotion.getFlags().isWallEnabled()) {
      imgShareWall.setVisibility(View.VISIBLE);
    }
    else {
      imgShareWall.setVisibility(View.GONE);
    }

    imgShareWall.setContentDescription(String.format(shareToWallContentDescription,
      PromotionManager.getCurrent().getWallLabel()));

    LogUtil.logEvent("open_recipe", this);
  }

  @Override protected void onResume() {
    super.onResume();
    // A specific recipe was already loaded in onCreate; the daily recipe is reloaded on every
    // resume, so it is read again each time the screen comes back.
    if (recipeId != -1) return;

    updateRecipe();
  }

  @Override protected void initToolbar() {
    // Drawer mode shows the menu icon and opens the navigation drawer; backstack mode shows a back
    // arrow that finishes the screen (see onOptionsItemSelected).
    navigationModeEnum = shouldMenuShow()
      ? NavigationModeEnum.DRAWER
      : NavigationModeEnum.BACKSTACK;

    super.initToolbar();
  }

  @Override protected void onContrastModeUpdate(boolean contrastMode) {
    super.onContrastModeUpdate(contrastMode);

    lytHeader.setBackgroundResource(contrastMode ? R.color.hc_bg_header : R.drawable.bg_header);
    btnComments.setBackground(contrastMode ? hcBgBtnComments : bgBtnComments);

    // Only the liked tint changes with contrast mode; the not-liked tint stays the same.
    currentLikedColor = contrastMode ? hcColorLiked : colorLiked;

    // The icon is re-tinted only when liked, since the not-liked colour does not depend on the
    // mode.
    if (isFavorite) {
      ImageUtils.applyTint(imgFavorite, currentLikedColor);
    }

    dialogThemeId = contrastMode ? R.style.AlertDialogStyle_HC : R.style.AlertDialogStyle;
  }

  private boolean shouldMenuShow() {
    // The drawer is used for the daily recipe when it was not opened externally, or whenever this
    // activity is the root of its task. For example, recipe 42 opened from the list, and not the
    // task root, gets a back arrow.
    return ((recipeId == -1) && !fromTile) || this.isTaskRoot();
  }

  private void initSelector() {
    ArrayList<String> selectorItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.recipes_selector_items)));
    selectorFragment = initSelectorFragment(selectorItems);

    // The same fragment instance is shown on every tap; its choices come back through
    // onSelectorItemSelected.
    selectorBar.setOnClickListener(view -> showSelectorFragment(selectorFragment));

    // The daily view labels the bar with the daily entry; a specific recipe shows the category it
    // was opened from.
    if (recipeId == -1) {
      selectorBar.setLabel(R.string.recipe_daily);
    }
    else {
      selectorBar.setLabel(category);
    }
  }

  private void updateRecipe() {
    // findRecipe must run first because every later step reads the recipe field.
    findRecipe();

    showRecipe();

    getUserLike();
    getUserRating();
  }

  private void findRecipe() {
    if (recipeId == -1) {
      // The daily recipe is chosen by DateUtil.weekdayInYear, so the choice follows the calendar
      // day.
      recipe = getFeaturedRecipe();
    }
    else {
      recipe = recipesManager.getOne(recipeId);
    }

    // force loading relations
    recipe.getRecipeIngredients();
    recipe.getRecipeSteps();
  }

  private Recipe getFeaturedRecipe() {
    return recipesManager.getRecipeForDay(DateUtil.weekdayInYear());
  }

  private void showRecipe() {
    txtTitle.setText(MarkupUtil.fromHtml(recipe.getTitle()));
    txtServings.setText(String.format(getString(R.string.recipe_servings), recipe.getServings()));

    // An empty active time or total time hides its line instead of showing an empty formatted
    // label.
    if (TextUtils.isEmpty(recipe.getActiveTime()))
      txtActiveTime.setVisibility(View.GONE);
    else
      txtActiveTime.setText(TextUtils.formatHtml(String.format(recipeActiveTime, recipe.getActiveTime())));

    if (TextUtils.isEmpty(recipe.getTotalTime()))
      txtTotalTime.setVisibility(View.GONE);
    else
      txtTotalTime.setText(TextUtils.formatHtml(String.format(recipeTotalTime, recipe.getTotalTime())));

    txtContent.setText(MarkupUtil.fromHtml(recipe.getDescription()));
    // This shows the recipe's stored average until a user rating response replaces it through
    // showRating.
    tvAverageRating.setText(TextUtils.formatOneDecimalPlace((float) recipe.getRating()));

    if (TextUtils.isEmpty(getCourse()))
      txtCourse.setVisibility(View.GONE);
    else
      txtCourse.setText(TextUtils.formatHtml(String.format(recipeCourse, getCourse())));

    if (shouldDisplayIngredients()) {
      tvIngredientsLabel.setVisibility(View.VISIBLE);
      tvIngredients.setVisibility(View.VISIBLE);

      tvIngredients.setText(MarkupUtil.fromHtml(buildIngredientsContent()));
    }

    if (shouldDisplayPreparation()) {
      tvPreparationLabel.setVisibility(View.VISIBLE);
      tvPreparation.setVisibility(View.VISIBLE);

      tvPreparation.setText(MarkupUtil.fromHtml(buildPreparationContent()));
    }

    if (shouldDisplayNutrition()) {
      tvNutritionLabel.setVisibility(View.VISIBLE);
      tvNutrition.setVisibility(View.VISIBLE);

      tvNutrition.setText(MarkupUtil.fromHtml(recipe.getNutritionInformation()));
    }

    // Picasso loads the image asynchronously and rounds its corners using the bound small-corner
    // radius.
    Picasso.with(this)
      .load(recipe.getImageUrl())
      .transform(new RoundedCornersTransformation(radius))
      .into(imgRecipe);
  }

  private void showRating(Rating r, boolean isSelf) {
    // With isSelf false the bar is only set when its integer-truncated value differs from the
    // score; the cast drops fractions, so 3.5 compares as 3.
    if (!isSelf && (int) mrbRatingBar.getRating() != r.getScore()) {
      mrbRatingBar.setRating(r.getScore());
    }

    // The average comes from the rateable returned with the rating, so it reflects the server's
    // state after the change.
    tvAverageRating.setText(TextUtils.formatOneDecimalPlace((float) r.getRateable().getRating()));
    tvYourRating.setText(String.valueOf(r.getScore()));
  }

  private void showNoUserRating(Rateable r) {
    // The listener is detached while the bar is reset, so setRating(0) does not feed 0 into
    // ratingSubject and trigger another delete request; it is restored afterwards.
    MaterialRatingBar.OnRatingChangeListener listener = mrbRatingBar.getOnRatingChangeListener();
    mrbRatingBar.setOnRatingChangeListener(null);

    rating = null;
    mrbRatingBar.setRating(0);
    tvAverageRating.setText(TextUtils.formatOneDecimalPlace((float) r.getRating()));
    tvYourRating.setText(ratingNone);

    mrbRatingBar.setOnRatingChangeListener(listener);
  }

  private void showError(int messageId) {
    Utils.showSnackbar(txtTitle, messageId, Snackbar.LENGTH_SHORT);
  }

  private boolean shouldDisplayIngredients() {
    return recipe.getRecipeIngredients() != null && !recipe.getRecipeIngredients().isEmpty();
  }

  private boolean shouldDisplayNutrition() {
    return !TextUtils.isEmpty(recipe.getNutritionInformation());
  }

  private String buildIngredientsContent() {
    StringBuilder builder = new StringBuilder();

    // Each ingredient becomes one bullet line, "quantity unit item", with lines joined by break
    // tags and no trailing break. For example, 2, cups, flour gives "• 2 cups flour".
    for (int i = 0; i < recipe.getRecipeIngredients().size(); i++) {
      List<RecipeIngredient> ingredients = recipe.getRecipeIngredients();
      RecipeIngredient ingredient = ingredients.get(i);

      builder.append("• ");
      builder.append(ingredient.getQuantity() + " ");
      builder.append(ingredient.getUnit() + " ");
      builder.append(ingredient.getItem());

      if (i + 1 < ingredients.size()) builder.append("<br />");
    }

    return builder.toString();
  }

  private boolean shouldDisplayPreparation() {
    return recipe.getRecipeSteps() != null && !recipe.getRecipeSteps().isEmpty();
  }

  private String buildPreparationContent() {
    StringBuilder builder = new StringBuilder();

    int stepCount = recipe.getRecipeSteps().size();
    // Each step is written as "sequence. description" using the step's own sequence value instead
    // of the loop index. For example, two steps give "1. Mix<br /><br />2. Bake".
    for (int i = 0; i < stepCount; i++) {
      builder.append(recipe.getRecipeSteps().get(i).getSequence());
      builder.append(". ");
      builder.append(recipe.getRecipeSteps().get(i).getDescription());

      // Add two new lines between paragraphs
      if (i + 1 < stepCount) {
        builder.append("<br />");
        builder.append("<br />");
      }
    }

    return builder.toString();
  }

  private void showRecipesList(String category) {
    // recipeId != -1 means that recipe detail has been opened from a RecipesListActivity
    if (recipeId != -1 && !fromTile) {
      Intent data = new Intent();
      data.putExtra("CATEGORY", category);
      setResult(RESULT_OK, data);
      finish();
    }
    else {
      // Otherwise a new list is started and finishAffinity closes this activity and those below it
      // in the task, so back does not return to the detail screen.
      Intent intent = new Intent(this, RecipesListActivity.class);
      intent.putExtra("CATEGORY", category);
      startActivity(intent);
      finishAffinity();
    }
  }

  /*
  Given the current recipe detail view opened (current category),
  it returns the recipe course.
   */
  private String getCourse() {
    // A category that is itself a meal type is the course; otherwise the recipe picks its course
    // from the meal-type list, and an empty result hides the course line.
    if (mealTypesList.contains(category)) return category;

    return recipe.getCategoryName(mealTypesList);
  }

  private void getUserRating() {
    subscriptions.add(
      RatingsService
        .getRecipeRating(recipe.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(this::onNoRating)
        .subscribe(r -> {
          rating = r;

          showRating(r, false);
        }, LogUtil::logException));
  }

  private void onNoRating(Throwable e) {
    LogUtil.logException(e);

    // No rating means that we should reload the recipe to refresh its rating value
    subscriptions.add(recipesManager.loadOne(true, recipe.getId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(r -> {
                                      // Only the average and the "none" label are refreshed; the
                                      // rating field and the bar are left as they are.
                                      tvAverageRating.setText(TextUtils.formatOneDecimalPlace((float) r.getRating()));
                                      tvYourRating.setText(ratingNone);
                                    }, LogUtil::logException));
  }

  private void getUserLike() {
    subscriptions.add(
      LikesService
        .getLike("recipes", recipe.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(() -> imgFavorite.setEnabled(false))
        .doAfterTerminate(() -> imgFavorite.setEnabled(true))
        .subscribe(this::onGetLikeCompleted, LogUtil::logException));
  }

  private void onGetLikeCompleted(Response<Void> response) {
    // A successful response is taken to mean a like exists; any other response leaves the icon in
    // its default not-liked state.
    if (response.isSuccessful()) {
      isFavorite = true;

      ImageUtils.applyTint(imgFavorite, currentLikedColor);
      imgFavorite.setContentDescription(removeFromFavorites);
    }
  }

  @OnClick(R.id.txt_no_pending_rating)
  public void onClearRatingButtonClicked() {
    // This deletes the rating directly rather than through the rating pipeline, then resets the
    // bar with the listener detached.
    subscriptions.add(RatingsService
                        .deleteRecipeRating(recipe.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> showNoUserRating(r.getRateable()),
                                   LogUtil::logException));
  }

  @OnClick(R.id.btn_comments)
  public void onCommentsButtonClicked() {
    Intent intent = new Intent(this, ResourceCommentsActivity.class);
    intent.putExtra("MODEL_TYPE", "recipes");
    // The comments screen gets the model type and recipe id it needs to load this recipe's
    // comments.
    intent.putExtra("RESOURCE_ID", recipe.getId());
    startActivity(intent);
  }

  @OnClick(R.id.img_favorite)
  public void onFavoriteClicked() {
    // The opposite of isFavorite is passed as the requested state; isFavorite itself changes only
    // after a successful response in onLikeCompleted.
    LikesService
      .createOrDeleteResourceLike("recipes", recipe.getId(), !isFavorite)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(() -> imgFavorite.setEnabled(false))
      .doAfterTerminate(() -> imgFavorite.setEnabled(true))
      .subscribe(this::onLikeCompleted, e -> onLikeFailed(e));
  }

  @OnClick(R.id.img_share_wall)
  public void onWallShareButtonClicked() {
    FrameLayout parent = new FrameLayout(this);
    RelativeLayout contentLayout = (RelativeLayout) View.inflate(this, R.layout.dialog_share_wall, null);
    parent.addView(contentLayout);

    final EditText contentField = contentLayout.findViewById(R.id.et_share_content);

    // The dialog uses dialogThemeId, so it follows the current contrast mode.
    final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogThemeId))
      .setView(parent)
      .setTitle(String.format(wallSharePrompt, currentPromotion.getWallLabel()))
      .setPositiveButton(R.string.action_button_post, null)
      .setNegativeButton(R.string.cancel, null)
      .create();

    dialog.setOnShowListener(d -> {
      contentField.requestFocus();
      Utils.showKeyboard(dialog.getContext(), contentField);

      // The positive button's handler is set once the dialog is shown, because getButton only
      // returns the button after show. Handling the click here, instead of in the builder, keeps
      // the dialog open when validation fails.
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
        if (isEmpty(contentField)) {
          contentField.setError(getString(R.string.wall_share_empty));
          return;
        }

        shareToWall(contentField.getText().toString());
        dialog.dismiss();
      });
    });

    // The keyboard is hidden on every dismissal: post, cancel or back.
    dialog.setOnDismissListener(d -> Utils.hideKeyboard(this, getWindow().getDecorView()));

    dialog.show();
  }

  private void shareToWall(String content) {
    // The payload ties the post to this recipe by type name and id, and it is posted to the
    // current promotion's wall.
    WallPostPayload payload = new WallPostPayload(content, "Recipe", recipe.getId());
    PostsManager manager = new PostsManager(this);

    subscriptions.add(
      manager
        .createWallPost("promotions", currentPromotion.getId(), payload)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .doAfterTerminate(this::hideLoading)
        .subscribe(this::onPostSendSuccess, this::onPostSendFailed));
  }

  private void onPostSendSuccess(Post post) {
    LogUtil.logEvent("recipe_shared_wall", this);
    showMessage(String.format(wallShareRecipeSuccess, currentPromotion.getWallLabel()));
  }

  private void onPostSendFailed(Throwable e) {
    LogUtil.logException(e);
    showMessage(String.format(wallShareFailed, currentPromotion.getWallLabel()));
  }

  @OnClick(R.id.img_share_email)
  public void onEmailShareButtonClicked() {
    FrameLayout parent = new FrameLayout(this);
    RelativeLayout contentLayout = (RelativeLayout) View.inflate(this, R.layout.dialog_email, null);
    parent.addView(contentLayout);

    final EditText addressField = contentLayout.findViewById(R.id.text_email_address);
    final EditText messageField = contentLayout.findViewById(R.id.text_message);

    final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogThemeId))
      .setView(parent)
      .setTitle("Share via email")
      .setPositiveButton("Send", null)
      .setNegativeButton("Cancel", null)
      .create();

    dialog.setOnShowListener(d -> {
      addressField.requestFocus();
      Utils.showKeyboard(dialog.getContext(), addressField);

      // The address is checked before the message, so only the first empty field shows an error at
      // a time.
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
        if (isEmpty(addressField)) {
          addressField.setError("Required field");

          return;
        }

        if (isEmpty(messageField)) {
          messageField.setError("Required field");

          return;
        }

        sendEmail(addressField.getText().toString(), messageField.getText().toString());

        dialog.dismiss();
      });
    });

    dialog.setOnDismissListener(d -> Utils.hideKeyboard(this, getWindow().getDecorView()));

    dialog.show();
  }

  /**
   * This subscription is not added to the subscriptions container.
   */
  private void sendEmail(String to, String message) {
    ResourceEmail resourceEmail = new ResourceEmail(message, to, "Recipe", recipe.getId());

    ResourceService.sendResourceEmail(resourceEmail)
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(this::onEmailSendCompleted, this::onEmailSendFailed);
  }

  private void onEmailSendCompleted(Response<Void> response) {
    // A non-success HTTP response is handled the same way as a transport failure, with a null
    // throwable.
    if (response.isSuccessful()) {
      showMessage(R.string.email_share_success);
      LogUtil.logEvent("recipe_shared_email", this);
    }
    else onEmailSendFailed(null);
  }

  private void onEmailSendFailed(Throwable e) {
    showMessage(R.string.email_share_failure);
  }

  private void onLikeCompleted(Response<Void> response) {
    if (response.isSuccessful()) {
      // The flag is flipped only after the server accepts the change, and the tint and
      // accessibility text follow the new state.
      isFavorite = !isFavorite;

      ImageUtils.applyTint(imgFavorite, isFavorite ? currentLikedColor : colorNotLiked);
      imgFavorite.setContentDescription(isFavorite ? removeFromFavorites : addToFavorites);
    }
    else {
      // A null throwable means nothing is logged; only the failure message is shown.
      onLikeFailed(null);
    }
  }

  private void onLikeFailed(Throwable e) {
    showMessage(R.string.like_failed);
    if (e != null) LogUtil.logException(e);
  }

  private void showMessage(int messageId) {
    // Snackbars are anchored to the selector bar, while rating errors from showError anchor to the
    // title.
    Utils.showSnackbar(selectorBar, messageId, Snackbar.LENGTH_SHORT);
  }

  private void showMessage(String message) {
    Utils.showSnackbar(selectorBar, message, Snackbar.LENGTH_SHORT);
  }

  private boolean isEmpty(EditText field) {
    // Trimming makes a whitespace-only entry count as empty.
    return field.getText().toString().trim().length() == 0;
  }

  @Override public void onSelectorItemSelected(SelectorFragment fragment, CharSequence text) {
    if (text.equals(getString(R.string.recipe_daily))) {
      // Starting the activity without extras leaves the id at -1, which opens the daily recipe.
      startActivity(new Intent(this, RecipeDetailActivity.class));
    }
    else {
      showRecipesList(text.toString());
    }

    // The selector is hidden after either choice, even when the activity is about to finish.
    hideSelectorFragment(fragment);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        // The home button follows the same shouldMenuShow rule as the toolbar mode and icon.
        if (shouldMenuShow()) {
          getDrawerLayout().openDrawer(Gravity.START);
          return true;
        }
        else {
          finish();
          return true;
        }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected int getUpIndicatorRes() {
    return shouldMenuShow()
      ? R.drawable.ic_menu
      : R.drawable.ic_menu_back;
  }

  public static void launchFromUrl(Context context, String url) {
    // The id is extracted from the URL.
    long recipeId = Utils.extractEmailRecipeId(url);

    Intent intent = new Intent(context, RecipeDetailActivity.class);
    intent.putExtra("RESOURCE_ID", recipeId);

    // Home, the recipes list and this detail screen are started as one back stack, so back from
    // the recipe returns through the list to home.
    context.startActivities(TaskStackBuilder.create(context)
      .addNextIntent(new Intent(context, HomeActivity.class))
      .addNextIntent(new Intent(context, RecipesListActivity.class))
      .addNextIntent(intent)
      .getIntents());
  }

}

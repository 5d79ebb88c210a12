/*
 * Recipe model stored through DBFlow and shown on shared screens through the Resource interface.
 * Category, step and ingredient lists come from the server JSON when present; otherwise each
 * getter loads them from its SQLite table by recipeId and caches the result in the field.
 * matchesQuery, matchesCategory and getCategoryName read those lists, so they may hit the database
 * on first use, and sortAlphabetically is a static comparator for title order.
 */
package com.selvovia.kaa.data.recipes;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.resources.Resource;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class Recipe extends BaseModel implements Resource {
    public static final String SHARE_MODEL = "Recipe";

    public static final long FEATURED_RECIPE_ID = -1L;
    /**
     * Type string RatingsService passes to the rating endpoints when rating a recipe.
     */
    public static final String MODEL_TYPE = "recipes";

    private long id;

    private String title;

    private String description;

    private String totalTime;

    private String activeTime;

    private String recipeTip;

    private String nutritionInformation;

    private String makeAheadTip;

    private int servings;

    private int day;

    private double rating;

    private String imageUrl;

    List<RecipeCategory> recipeCategories;

    List<RecipeStep> recipeSteps;

    /**
     * Read from the JSON key "ingredients", not from the field name.
     */
    @SerializedName("ingredients")
    List<RecipeIngredient> recipeIngredients;

    public List<RecipeCategory> getRecipeCategories() {
        // An empty list counts as not loaded, so a recipe with no category rows queries the table
        // again on every call; only rows of type "Meal" are loaded.
        if (this.recipeCategories == null || this.recipeCategories.isEmpty()) {
            this.recipeCategories = SQLite.select()
                    .from(RecipeCategory.class)
                    .where(RecipeCategory_Table.recipeId.eq(this.id))
                    .and(RecipeCategory_Table.categoryType.eq("Meal"))
                    .queryList();
        }

        return this.recipeCategories;
    }

    public List<RecipeIngredient> getRecipeIngredients() {
        // Same lazy load as categories but with no type filter: every ingredient row whose
        // recipeId equals this recipe's id.
        if (this.recipeIngredients == null || this.recipeIngredients.isEmpty()) {
            this.recipeIngredients = SQLite.select()
                    .from(RecipeIngredient.class)
                    .where(RecipeIngredient_Table.recipeId.eq(this.id))
                    .queryList();
        }

        return this.recipeIngredients;
    }

    public List<RecipeStep> getRecipeSteps() {
        if (this.recipeSteps == null || this.recipeSteps.isEmpty()) {
            this.recipeSteps = SQLite.select()
                    .from(RecipeStep.class)
                    .where(RecipeStep_Table.recipeId.eq(this.id))
                    .queryList();
        }

        return this.recipeSteps;
    }

    /**
     * Comparator over two recipes; if either title is null or empty they compare as equal, e.g. ""
     * against "Soup" gives 0, otherwise titles compare ignoring case so "apple" sorts before
     * "Banana".
     */
    public static Integer sortAlphabetically(Recipe leftRecipe, Recipe rightRecipe) {
        if (TextUtils.isEmpty(leftRecipe.getTitle()) || TextUtils.isEmpty(rightRecipe.getTitle())) {
            return 0;
        }

        return leftRecipe.getTitle().compareToIgnoreCase(rightRecipe.getTitle());
    }

    /**
     * Case-insensitive substring match against title, description, then ingredient names, stopping
     * at the first hit; title and description must be non-null. For example the query "RICE"
     * matches a title of "Fried rice".
     */
    public boolean matchesQuery(CharSequence query) {
        String lowerCaseQuery = query.toString().toLowerCase();
        return title.toLowerCase().contains(lowerCaseQuery) ||
                description.toLowerCase().contains(lowerCaseQuery) ||
                ingredientsMatchQuery(lowerCaseQuery);
    }

    private boolean ingredientsMatchQuery(String query) {
        // May trigger the database load in getRecipeIngredients; each ingredient's item must be
        // non-null.
        for (RecipeIngredient ingredient : getRecipeIngredients()) {
            if (ingredient.getItem().toLowerCase().contains(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "all" and "favorites" labels, read from string resources, accept every recipe; any other
     * label matches when one of the Meal categories contains it as a case-sensitive substring, so
     * "Lunch" matches "Lunch & Dinner".
     */
    public boolean matchesCategory(String category, Context context) {
        if (category.equals(context.getString(R.string.recipe_all))
                || category.equals(context.getString(R.string.recipe_favorites))) {
            return true;
        }
        for (RecipeCategory recipeCategory : getRecipeCategories()) {
            if (recipeCategory.getCategory().contains(category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first of this recipe's Meal categories, in list order, that appears exactly in
     * the given names, or an empty string when none does.
     */
    public String getCategoryName(List<String> categories) {
        for (RecipeCategory recipeCategory : getRecipeCategories()) {
            if (categories.contains(recipeCategory.getCategory())) {
                return recipeCategory.getCategory();
            }
        }
        return "";
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getRecipeTip() {
        return recipeTip;
    }

    public void setRecipeTip(String recipeTip) {
        this.recipeTip = recipeTip;
    }

    public String getNutritionInformation() {
        return nutritionInformation;
    }

    public void setNutritionInformation(String nutritionInformation) {
        this.nutritionInformation = nutritionInformation;
    }

    public String getMakeAheadTip() {
        return makeAheadTip;
    }

    public void setMakeAheadTip(String makeAheadTip) {
        this.makeAheadTip = makeAheadTip;
    }

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    //region Implement Resource

    @Override
    public CharSequence getResourceTitle() {
        // Title and summary go through the app's HTML formatter, while getResourceContent returns
        // the raw description.
        return com.selvovia.kaa.util.TextUtils.formatHtml(this.title);
    }

    @Override
    public CharSequence getResourceContent() {
        return this.description;
    }

    @Override
    public CharSequence getResourceSummary() {
        return com.selvovia.kaa.util.TextUtils.formatHtml(this.description);
    }

    @Override
    public String getResourceImageUrl() {
        return this.imageUrl;
    }

    @Override
    public boolean sortedByDay() {
        // Recipes are not ordered by day for Resource consumers, and getResourceDate below has no
        // date, so it returns null.
        return false;
    }

    @Override
    public int getResourceDay() {
        return this.day;
    }

    @Override
    public Date getResourceDate() {
        return null;
    }

    //endregion
}

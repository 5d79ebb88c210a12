/*
 * Holds one category label for a recipe as a DBFlow BaseModel. recipeId ties the row to its
 * recipe, and category and categoryType are free strings that are stored as given, without any
 * checks.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class RecipeCategory extends BaseModel {

    private long id;

    private long recipeId;

    private String category;

    /**
     * Kept separate from category; this class defines no allowed values for it.
     */
    private String categoryType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(long recipeId) {
        this.recipeId = recipeId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }
}

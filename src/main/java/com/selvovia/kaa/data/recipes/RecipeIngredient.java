/*
 * Holds one ingredient line of a recipe as a DBFlow BaseModel: the item, its quantity and its
 * unit, tied to the recipe through recipeId.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class RecipeIngredient extends BaseModel {

    private long id;

    private long recipeId;

    private String item;

    /**
     * The quantity is a String rather than a number, so it is stored as entered, and any
     * arithmetic on it needs parsing by the caller.
     */
    private String quantity;

    private String unit;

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

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

/*
 * Holds one instruction of a recipe as a DBFlow BaseModel, linked to its recipe by recipeId.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class RecipeStep extends BaseModel {

    private long id;

    private long recipeId;

    /**
     * Position of the step within its recipe. Nothing here requires the values to be unique or
     * contiguous, so ordering is left to whoever sorts the steps.
     */
    private int sequence;

    private String description;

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

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

/*
 * Static wrappers over RestClient rating calls that reduce each DataResponse to its first Rating;
 * the recipe variants fix the type argument to Recipe.MODEL_TYPE.
 */
package com.selvovia.kaa.data.ratings;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.recipes.Recipe;

import rx.Observable;

public class RatingsService {
    public static Observable<Rating> getRating(String type, long id) {
        return RestClient.getInstance().getRateable(type, id).map(DataResponse::getFirst);
    }

    public static Observable<Rating> deleteRating(String type, long id) {
        // Whatever score the server sends back, the emitted rating carries 0 after a delete, so
        // subscribers see it as cleared.
        return RestClient.getInstance().deleteRating(type, id).map(DataResponse::getFirst).map(rating -> {
            rating.setScore(0);
            return rating;
        });
    }

    public static Observable<Rating> getRecipeRating(long id){
        return getRating(Recipe.MODEL_TYPE, id);
    }

    public static Observable<Rating> deleteRecipeRating(long id){
        return deleteRating(Recipe.MODEL_TYPE, id);
    }
}

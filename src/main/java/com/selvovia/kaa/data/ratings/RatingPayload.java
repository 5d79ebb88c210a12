/*
 * Request body holding just a score, which Gson writes under the JSON key "score".
 */
package com.selvovia.kaa.data.ratings;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.data.annotations.Serialize;

public class RatingPayload {
    @SerializedName("score")
    @Serialize
    private int score;

    public RatingPayload(int score) {
        this.score = score;
    }
}

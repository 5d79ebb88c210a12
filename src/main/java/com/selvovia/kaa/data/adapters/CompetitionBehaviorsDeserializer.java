/*
 * Turns a JSON payload into a list of competition behaviors. It accepts either a bare array or an
 * object whose data member holds the array. It uses its own Gson, not the calling context, with
 * lower-case-with-underscores field naming.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;

import java.lang.reflect.Type;
import java.util.List;

public class CompetitionBehaviorsDeserializer implements JsonDeserializer<List<CompetitionBehavior>> {

    @Override
    public List<CompetitionBehavior> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
        Type competitionListType = new TypeToken<List<CompetitionBehavior>>(){}.getType();
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        List<CompetitionBehavior> competitions=null;
        // getAsJsonArray throws when the element is an object, which sends control to the
        // wrapped-object path.
        try {
            competitions = gson.fromJson(json.getAsJsonArray(), competitionListType);
        } catch (Exception e){
            // Fall back to a list wrapped in a "data" object
            try {
                JsonObject data = json.getAsJsonObject();
                JsonElement jsonElement = data.getAsJsonArray("data");
                competitions = gson.fromJson(jsonElement, competitionListType);
            } catch (Exception e2){
                throw e2;
            }
        }

        return competitions;
    }

}

/*
 * Parses the likes payload into UserLike objects. It accepts a bare array or an object whose data
 * member holds the array. A private Gson uses underscore field naming and BooleanDeserializer for
 * primitive boolean fields.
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
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

public class LikesDeserializer implements JsonDeserializer<List<UserLike>> {

    @Override
    public List<UserLike> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context){
        Type listValueType = new TypeToken<List<UserLike>>(){}.getType();
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .create();

        List<UserLike> likes = null;
        // This throws when the JSON is an object, which moves control to the data fallback.
        try {
            likes = gson.fromJson(json.getAsJsonArray(), listValueType);
        } catch (Exception e){
            // Fall back to a list wrapped in a "data" object
            try {
                JsonObject data = json.getAsJsonObject();
                JsonElement jsonElement = data.getAsJsonArray("data");
                likes = gson.fromJson(jsonElement, listValueType);
            } catch (Exception e2){
                // Logs the exception from the bare-array attempt, then rethrows the one from the
                // wrapped-object attempt to the caller.
                LogUtil.logException(e);
                throw e2;
            }
        }

        return likes;
    }

}

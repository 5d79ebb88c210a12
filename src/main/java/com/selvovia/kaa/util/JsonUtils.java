/*
 * Builds the Gson used for API JSON and uses it to read a failed Retrofit response's error body
 * into an ErrorResponse. parseError gets its Gson from getGson, so any naming or adapter change
 * there also changes how errors are read.
 */
package com.selvovia.kaa.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.adapters.BooleanDeserializer;
import com.selvovia.kaa.data.adapters.CompetitionBehaviorsDeserializer;
import com.selvovia.kaa.data.adapters.DateAdapter;
import com.selvovia.kaa.data.adapters.LikesDeserializer;
import com.selvovia.kaa.data.adapters.NoOpDeserializer;
import com.selvovia.kaa.data.api.SerializeExclusionStrategy;
import com.selvovia.kaa.data.base.ErrorResponse;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.likes.UserLike;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class JsonUtils {

    /**
     * @return a Gson set up as the API client's: snake_case names, only @Serialize fields written, and the app's adapters
     */
    public static Gson getGson() {
        // A new Gson is built on each call. The naming policy maps a field such as fullUrl to
        // full_url. Each adapter applies only to its exact type, so a Boolean or
        // ArrayList<UserLike> field bypasses them.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                .registerTypeAdapter(SerializedData.class, new NoOpDeserializer())
                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Date.class, new DateAdapter())
                .registerTypeAdapter(new TypeToken<List<UserLike>>() {}.getType(), new LikesDeserializer())
                .registerTypeAdapter(new TypeToken<List<CompetitionBehavior>>() {}.getType(),
                        new CompetitionBehaviorsDeserializer())
                .create();
    }

    /**
     * Reads the server's error body, {"errors": ["..."]}, of a failed response.
     *
     * @return the errors, none when the body is not such an object
     */
    public static ErrorResponse parseError(Response<?> response) {
        try {
            // string() reads and closes the body, so it can be read only once. An empty body makes
            // fromJson return null, hence the fallback to an empty ErrorResponse.
            ErrorResponse error = getGson().fromJson(response.errorBody().string(), ErrorResponse.class);
            return error != null ? error : new ErrorResponse();
        } catch (IOException | JsonParseException e) {
            LogUtil.logException(e);
            return new ErrorResponse();
        }
    }
}

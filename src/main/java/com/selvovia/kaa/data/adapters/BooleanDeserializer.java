/*
 * Gson deserializer that checks a primitive's kind in a fixed order: boolean, then number, then
 * string.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads the server's booleans, which come as JSON booleans, as numbers (1/0) or as strings ("true", "1").
 */
public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Gson's getAsJsonPrimitive throws for a JSON object or array, so only primitives reach
        // the checks below.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // Any nonzero number counts as true: 2 and -1 give true, 0 gives false.
            return primitive.getAsInt() != 0;
        }
        String value = primitive.getAsString();
        // Any other string gives false, such as "yes" or an empty string; "True" passes the
        // case-insensitive test, but " 1" with a space fails the exact one.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

}

/*
 * Passes a JSON subtree through Gson untouched. It stores the subtree's compact text in a
 * SerializedData and parses that text back into a tree on output.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selvovia.kaa.data.base.SerializedData;

import java.lang.reflect.Type;

public class NoOpDeserializer implements JsonDeserializer<SerializedData>, JsonSerializer<SerializedData> {

    @Override
    public SerializedData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SerializedData serializedData = new SerializedData();
        serializedData.setData(json.toString());
        return serializedData;
    }

    @Override
    public JsonElement serialize(SerializedData serializedData, Type type, JsonSerializationContext jsonSerializationContext) {
        // A null holder writes an empty object. Otherwise the stored text is reparsed, and
        // malformed text makes the parser throw.
        return(serializedData == null ? new JsonObject() : new JsonParser().parse(serializedData.getData()));
    }
}

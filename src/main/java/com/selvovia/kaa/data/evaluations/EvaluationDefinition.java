/*
 * Holds one evaluation form definition: a message, a name, a comma-separated list of visible
 * questions, and a SerializedData whose text is a JSON array of questions. The two list getters
 * rebuild their lists from the stored text on every call, with no caching.
 */
package com.selvovia.kaa.data.evaluations;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.base.SerializedData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluationDefinition {
    private long id;

    private String message;

    private String name;

    private String visibleQuestions;

    private SerializedData questions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVisibleQuestions() {
        return visibleQuestions;
    }

    /**
     * Splits on bare commas without trimming, so "a,b,c" gives [a, b, c] and "a, b" keeps " b"
     * with its space. Trailing empty parts are dropped, so "a,b," gives [a, b]. visibleQuestions
     * must be non-null, and the list returned is fixed-size.
     */
    public List<String> getVisibleQuestionsList() {
        return Arrays.asList(visibleQuestions.split(","));
    }

    public void setVisibleQuestions(String visibleQuestions) {
        this.visibleQuestions = visibleQuestions;
    }

    public SerializedData getQuestions() {
        return questions;
    }

    public void setQuestions(SerializedData questions) {
        this.questions = questions;
    }

    /**
     * Requires questions to be set and its data to be a JSON array, or the parse throws. The
     * underscore naming policy maps JSON keys such as short_label and type_of_prompt onto
     * shortLabel and typeOfPrompt. The anonymous TypeToken subclass keeps the
     * ArrayList<EvaluationQuestion> element type that erasure would otherwise lose.
     */
    public List<EvaluationQuestion> getQuestionsList() {
        final JsonArray questionsJsonArray = new JsonParser().parse(questions.getData()).getAsJsonArray();
        final Type questionsType = new TypeToken<ArrayList<EvaluationQuestion>>() {
        }.getType();

        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .fromJson(
                        questionsJsonArray,
                        questionsType
                );
    }
}

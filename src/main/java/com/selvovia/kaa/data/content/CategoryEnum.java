/*
 * Lists the content categories the server uses. Each constant is tied to one wire string, which
 * Gson reads and writes through SerializedName and which is also held in the category field for
 * building requests.
 */
package com.selvovia.kaa.data.content;

import com.google.gson.annotations.SerializedName;

public enum CategoryEnum {

    /**
     * A constant's name need not match its string: WEB_RESOURCES reads and writes as "resources",
     * and the database column stores the constant name, not this string.
     */
    @SerializedName("resources") WEB_RESOURCES("resources"),
    @SerializedName("articles") ARTICLES("articles"),
    @SerializedName("step_conversions") STEP_CONVERSIONS("step_conversions"),
    @SerializedName("prestart") PRESTART("prestart"),
    @SerializedName("team_prestart") TEAM_PRESTART("team_prestart"),
    @SerializedName("how_it_works") HOW_IT_WORKS("how_it_works"),
    @SerializedName("logging") LOGGING("logging"),
    @SerializedName("goalPoints") GOAL_POINTS("goalPoints"),
    @SerializedName("goalPointOptions") GOAL_OPTIONS("goalPointOptions"),
    @SerializedName("competition") COMPETITION("competition"),
    @SerializedName("evaluation") EVALUATION("evaluation"),
    @SerializedName("registration") REGISTRATION("registration"),
    @SerializedName("privacy") PRIVACY("privacy"),
    @SerializedName("terms") TERMS("terms"),
    @SerializedName("faqs") FAQ("faqs"),
    @SerializedName("other_resources") OTHER_RESOURCES("other_resources"),
    @SerializedName("messaging") MESSAGES("messaging"),
    @SerializedName("summary_prestart") SUMMARY_PRESTART("summary_prestart"),
    @SerializedName("wall") WALL("wall"),
    @SerializedName("walkthrough") WALKTHROUGH("walkthrough");

    /**
     * Holds the same value as the constant's SerializedName, and CustomContentManager sends it to
     * the server when it loads a single category.
     */
    public final String category;

    CategoryEnum(String category) {
        this.category = category;
    }

}

/*
 * Holds one question of an evaluation form as read by Gson in
 * EvaluationDefinition.getQuestionsList. Only flags has a setter, so the other fields get their
 * values from parsing.
 */
package com.selvovia.kaa.data.evaluations;

import java.util.List;

public class EvaluationQuestion {
    public static final String PROMPT_HEADER = "HEADER";
    public static final String PROMPT_CHECKBOX = "CHECKBOX";
    public static final String PROMPT_TEXTBOX = "TEXTBOX";
    public static final String PROMPT_TEXTAREA = "TEXTAREA";
    public static final String PROMPT_MLTEXTBOX = "MLTEXTBOX";
    public static final String PROMPT_DROPDOWN = "DROPDOWN";

    public static final String TYPE_INTEGER = "integer";

    private boolean customPrompt;
    private String shortLabel;
    private String name;
    private String prompt;
    /**
     * Under the parser's underscore policy these are read from the JSON keys is_active and
     * is_required, and they stay false when a key is absent.
     */
    private boolean isActive;
    private boolean isRequired;
    private String dataType;
    private String typeOfPrompt;
    private List<String> options;
    private EvaluationQuestionFlags flags;

    public String getShortLabel() {
        return shortLabel;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public String getDataType() {
        return dataType;
    }

    public String getTypeOfPrompt() {
        return typeOfPrompt;
    }

    public List<String> getOptions() {
        return options;
    }

    public EvaluationQuestionFlags getFlags() {
        return flags;
    }

    public void setFlags(EvaluationQuestionFlags flags) {
        this.flags = flags;
    }

    /**
     * flags stays null when the question's JSON has no flags object, so this check comes before
     * getFlags.
     */
    public boolean hasFlags() {
        return flags != null;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * EvaluationQuestion. Its one field is read from the key is_visible_in_profile under the same
     * naming policy.
     */
    public class EvaluationQuestionFlags {
        private boolean isVisibleInProfile;

        public boolean isVisibleInProfile() {
            return isVisibleInProfile;
        }

        public void setVisibleInProfile(boolean visibleInProfile) {
            isVisibleInProfile = visibleInProfile;
        }
    }
}

/*
 * A behavior defined by a promotion, stored as a DBFlow model and exposed through
 * BehaviorDefinition. Its prompt type decides whether it is shown as a checkbox. An optional
 * BehaviorRegex supplies its validation pattern. Its point threshold is looked up from
 * PromotionManager by id rather than kept on the object. It also holds name, text, an image and
 * two pairs of dates, with plain accessors.
 */
package com.selvovia.kaa.data.promotions;

import com.selvovia.kaa.data.entries.BehaviorDefinition;
import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class PromotionBehavior extends BaseModel implements BehaviorDefinition {
    /**
     * This is the typeOfPrompt value that marks a checkbox prompt. isCheckbox compares against it
     * ignoring case.
     */
    public static final String PROMPT_CHECKBOX = "checkbox";

    private long id;

    private String name;

    private String summary;

    private String content;

    private int sequence;

    private String image;

    private Date start;

    private Date end;

    private Date visibleStart;

    private Date visibleEnd;

    private String typeOfPrompt;

    private BehaviorRegex regexValidation;

    public boolean isCheckbox() {
        // The constant is the receiver, so a null typeOfPrompt gives false instead of throwing.
        // For example, "Checkbox" gives true.
        return PROMPT_CHECKBOX.equalsIgnoreCase(typeOfPrompt);
    }

    public String getFullImageUrl() {
        // Builds the full path from the stored image on every call. getImage returns the stored
        // value unchanged.
        return Utils.fullPath(image);
    }

    @Override
    public BehaviorPointThreshold getThreshold() {
        // The threshold is not cached here. Each call asks PromotionManager for this id, so it
        // reflects whatever that manager holds at the time.
        return PromotionManager.getPointThreshold(id);
    }

    @Override
    public String getRegex() {
        // Returns null when no regex validation is attached.
        return regexValidation != null ? regexValidation.getRegex() : null;
    }

    @Override
    public String getLabel() {
        // The label is the plain name, unlike DailyBehavior, whose label is its HTML content.
        return name;
    }

    @Override
    public String getImage2() {
        // Promotion behaviors have no second image.
        return null;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Date getVisibleStart() {
        return visibleStart;
    }

    public void setVisibleStart(Date visibleStart) {
        this.visibleStart = visibleStart;
    }

    public Date getVisibleEnd() {
        return visibleEnd;
    }

    public void setVisibleEnd(Date visibleEnd) {
        this.visibleEnd = visibleEnd;
    }

    public String getTypeOfPrompt() {
        return typeOfPrompt;
    }

    public void setTypeOfPrompt(String typeOfPrompt) {
        this.typeOfPrompt = typeOfPrompt;
    }

    public BehaviorRegex getRegexValidation() {
        return regexValidation;
    }

    public void setRegexValidation(BehaviorRegex regexValidation) {
        this.regexValidation = regexValidation;
    }
}

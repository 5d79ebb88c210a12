/*
 * DBFlow model for a badge: its texts, category, image path, two goal numbers, a hidden flag, a
 * minimum program length, a sequence and the date it was earned. Besides plain getters and setters
 * it derives two values: whether the badge is earned, from the presence of an earned date, and a
 * full image URL built by Utils.fullPath from the stored path.
 */
package com.selvovia.kaa.data.badges;

import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Badge extends BaseModel {

    private long id;

    private String name;

    private String alt;

    private String category;

    private String description;

    /**
     * Kept as a string and never parsed here; null means the badge has not been earned.
     */
    private String earnedOn;

    private int goal;

    private int goal2;

    private boolean hidden;

    /**
     * Stored as received; getImage returns it unchanged, while getFullImageUrl expands it.
     */
    private String image;

    private int minimumProgramLength;

    private String popupText;

    private long promotionId;

    private int sequence;

    /**
     * Only null counts as unearned, so any non-null value, even an empty string, makes this true.
     */
    public boolean isEarned() {
        return earnedOn != null;
    }

    /**
     * Passes the stored path, possibly null, to Utils.fullPath; what comes back for null depends
     * on that helper.
     */
    public String getFullImageUrl() {
        return Utils.fullPath(image);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEarnedOn() {
        return earnedOn;
    }

    public void setEarnedOn(String earnedOn) {
        this.earnedOn = earnedOn;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getGoal2() {
        return goal2;
    }

    public void setGoal2(int goal2) {
        this.goal2 = goal2;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMinimumProgramLength() {
        return minimumProgramLength;
    }

    public void setMinimumProgramLength(int minimumProgramLength) {
        this.minimumProgramLength = minimumProgramLength;
    }

    public String getPopupText() {
        return popupText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}

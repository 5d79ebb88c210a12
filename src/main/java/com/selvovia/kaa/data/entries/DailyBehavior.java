/*
 * A daily behavior stored as a DBFlow model and exposed through BehaviorDefinition. It can be
 * built from any other definition with initFromDefinition. value records what the user logged for
 * it, and isLogged reads that value. Of its fields, only id and value are marked @Serialize.
 */
package com.selvovia.kaa.data.entries;

import com.selvovia.kaa.data.annotations.Serialize;
import com.selvovia.kaa.data.promotions.BehaviorPointThreshold;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class DailyBehavior extends BaseModel implements BehaviorDefinition {

    @Serialize
    private long id;

    private String name;

    /**
     * value is an Integer rather than an int, so null means nothing has been set. isLogged treats
     * null and 0 alike.
     */
    @Serialize
    private Integer value;

    private String summary;

    private String content;

    private String contentHtml;

    private int sequence;

    private String image;

    private String image2;

    private Date visibleDate;

    /**
     * Copies only the id, name, content, image and image2 from the definition. Summary,
     * contentHtml, sequence, value and visibleDate keep their defaults (null or 0), so the new
     * behavior starts out not logged and with a null label.
     */
    public static DailyBehavior initFromDefinition(BehaviorDefinition definition) {
        DailyBehavior behavior = new DailyBehavior();
        behavior.id = definition.getId();
        behavior.name = definition.getName();
        behavior.content = definition.getContent();
        behavior.image = definition.getImage();
        behavior.image2 = definition.getImage2();
        return behavior;
    }

    public boolean isLogged() {
        // The null check comes first so that the Integer is never unboxed when null. For example,
        // value 3 gives true, while 0 or null gives false.
        return value != null && value != 0;
    }

    @Override
    public String getLabel() {
        // The label is the HTML content, not the name. It stays null until setContentHtml is
        // called.
        return contentHtml;
    }

    @Override
    public String getRegex() {
        // Daily behaviors carry no regex or point threshold; both getters return null.
        return null;
    }

    @Override
    public BehaviorPointThreshold getThreshold() {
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

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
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

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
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

    @Override
    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public Date getVisibleDate() {
        return visibleDate;
    }

    public void setVisibleDate(Date visibleDate) {
        this.visibleDate = visibleDate;
    }
}

/*
 * DBFlow model for a competition behavior with display texts, an image, an ordering and a time
 * window. Status is worked out at call time: the UTC second fields against the device clock give
 * future, expired and active, a lookup in UserBehaviorManager decides whether it is completed, and
 * loggable combines active with not completed.
 */
package com.selvovia.kaa.data.competitions;

import com.selvovia.kaa.data.behaviors.UserBehaviorManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class CompetitionBehavior extends BaseModel {

    private long id;

    private String name;

    private String content;

    private String summary;

    private String image;

    private int sequence;

    private Date start;

    private Date end;

    /**
     * Seconds, not milliseconds: the checks below multiply by 1000 before comparing with the
     * clock. The Date fields start and end are not used by those checks.
     */
    private long startUtc;

    private long endUtc;

    public boolean isFuture() {
        return System.currentTimeMillis() < startUtc * 1000L;
    }

    /**
     * The end is exclusive: with endUtc 100 the behavior counts as expired from clock value 100000
     * ms onward.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() >= endUtc * 1000L;
    }

    public boolean isActive() {
        return !isFuture() && !isExpired();
    }

    /**
     * Counts as completed as soon as getByBehaviorId returns anything non-null for this id.
     */
    public boolean isCompleted() {
        return UserBehaviorManager.getByBehaviorId(id) != null;
    }

    public boolean isLoggable() {
        return isActive() && !isCompleted();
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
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

    public long getStartUtc() {
        return startUtc;
    }

    public void setStartUtc(long startUtc) {
        this.startUtc = startUtc;
    }

    public long getEndUtc() {
        return endUtc;
    }

    public void setEndUtc(long endUtc) {
        this.endUtc = endUtc;
    }
}

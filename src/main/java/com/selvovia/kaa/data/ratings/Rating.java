/*
 * Plain data holder for one rating: its own id, the id and type string of the rated item, a
 * Rateable object, and an integer score, each reached through an unchecked getter and setter.
 */
package com.selvovia.kaa.data.ratings;

public class Rating {
    private long id;
    private long rateableId;
    private Rateable rateable;
    private String rateableType;
    private int score;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRateableId() {
        return rateableId;
    }

    public void setRateableId(long rateableId) {
        this.rateableId = rateableId;
    }

    public Rateable getRateable() {
        return rateable;
    }

    public void setRateable(Rateable rateable) {
        this.rateable = rateable;
    }

    public String getRateableType() {
        return rateableType;
    }

    public void setRateableType(String rateableType) {
        this.rateableType = rateableType;
    }

    public int getScore() {
        return score;
    }

    /**
     * RatingsService.deleteRating sets this to 0 on the rating it emits after a delete.
     */
    public void setScore(int score) {
        this.score = score;
    }
}

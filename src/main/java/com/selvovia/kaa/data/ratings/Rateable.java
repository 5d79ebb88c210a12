package com.selvovia.kaa.data.ratings;

/**
 * The rated item as a rating carries it: its average rating.
 */
public class Rateable {
    private double rating;

    public double getRating() {
        return rating;
    }
}

/*
 * Holds a level's name and a total earned count as a plain bean, with no validation or persistence
 * of its own.
 */
package com.selvovia.kaa.data.users;

public class UserLevel {

    private String name;
    private int totalEarned;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalEarned() {
        return totalEarned;
    }

    public void setTotalEarned(int totalEarned) {
        this.totalEarned = totalEarned;
    }
}

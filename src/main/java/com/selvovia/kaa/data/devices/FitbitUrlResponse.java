/*
 * Holds the single url returned when a Fitbit connection begins.
 */
package com.selvovia.kaa.data.devices;

public class FitbitUrlResponse {

    private String url;

    public String getUrl() {
        return url;
    }

}

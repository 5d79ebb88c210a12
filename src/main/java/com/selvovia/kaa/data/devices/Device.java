/*
 * Holds the name, image path and url of one connectable device, and fitbitDevice() builds a fixed
 * entry whose isValidic flag is false.
 */
package com.selvovia.kaa.data.devices;

public class Device {

    private String imagePath;
    private String name;
    private String url;

    /**
     * Defaults to true; fitbitDevice() sets it to false and leaves url null.
     */
    private boolean isValidic = true;

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public static Device fitbitDevice() {
        Device fitbit = new Device();
        fitbit.name = " Fitbit";
        fitbit.imagePath = "https://api.app-host.example/images/default/fitbit/marketplace_icon.png";
        fitbit.isValidic = false;
        return fitbit;
    }

    public boolean isValidic() {
        return isValidic;
    }

}

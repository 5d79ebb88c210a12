/*
 * Wraps the device list that DeviceService.getValidicApps hands to callers.
 */
package com.selvovia.kaa.data.devices;

import java.util.List;

public class ValidicAppsResponse {

    List<Device> apps;

    public List<Device> getApps() {
        return apps;
    }

}

/*
 * Holds an image path and caption; the path is exposed only after expansion through
 * Utils.fullPath.
 */
package com.selvovia.kaa.data.destinations;

import com.selvovia.kaa.util.Utils;

public class DestinationImage {

    private String url;

    private String caption;

    public String getFullUrl() {
        return Utils.fullPath(url);
    }

    public String getCaption() {
        return caption;
    }
}

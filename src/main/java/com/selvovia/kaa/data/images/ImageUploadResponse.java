/*
 * Holds the list of images returned by an upload call; getFirst gives the first entry, or null
 * when the list is empty.
 */
package com.selvovia.kaa.data.images;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadResponse {
    private List<Image> files;

    public ImageUploadResponse() {
        files = new ArrayList<>();
    }

    public List<Image> getFiles() {
        return files;
    }

    public Image getFirst() {
        if (files.isEmpty()) {
            return null;
        }

        return files.get(0);
    }
}

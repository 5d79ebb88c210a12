/*
 * DBFlow model for an image path under an int id: getUrl returns the stored path, which
 * Message.hasImage checks, while getFullUrl expands it through Utils.fullPath.
 */
package com.selvovia.kaa.data.images;

import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Image extends BaseModel {

    private int id;

    private String url;

    public Image() {
    }

    public Image(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return Utils.fullPath(url);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

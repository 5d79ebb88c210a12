/*
 * Gson-mapped API envelope: the JSON "data" array fills the list and the "meta" object fills
 * responseMetaData. The list starts empty, so getFirst returns null and getCount returns 0 until
 * data arrives.
 */
package com.selvovia.kaa.data.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class DataResponse<T> {
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public T getFirst() {
        return data.isEmpty() ? null : data.get(0);
    }

    public int getCount() {
        return data.size();
    }

    @SerializedName("meta")
    private ResponseMetaData responseMetaData;

    public ResponseMetaData getResponseMetaData() {
        return responseMetaData;
    }

    public void setResponseMetaData(ResponseMetaData responseMetaData) {
        this.responseMetaData = responseMetaData;
    }
}

/*
 * DBFlow model pairing a cache key with a millisecond timestamp. The keyed constructor stamps
 * System.currentTimeMillis(); the no-argument one leaves time at zero.
 */
package com.selvovia.kaa.data.cache;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CacheData extends BaseModel {

    private String key;

    private long time;

    public CacheData() {
    }

    public CacheData(String key) {
        this.key = key;
        this.time = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

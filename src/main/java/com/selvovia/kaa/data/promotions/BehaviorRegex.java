/*
 * DBFlow model pairing a name with a regular-expression string, without an id field; the pattern
 * is stored as text and never compiled or checked here.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BehaviorRegex extends BaseModel {

    private String name;

    private String regex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}

/*
 * DBFlow model for an organization's id, name and password rule, given as a regular-expression
 * string plus a help message. Neither string is compiled or applied here.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Organization extends BaseModel {

    private long id;

    private String name;

    /**
     * Raw pattern text; compiling it, and handling a malformed or null pattern, happens outside
     * this class.
     */
    private String passwordRegularExpressionString;

    private String passwordHelpMessage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPasswordRegularExpressionString() {
        return passwordRegularExpressionString;
    }

    public void setPasswordRegularExpressionString(String passwordRegularExpressionString) {
        this.passwordRegularExpressionString = passwordRegularExpressionString;
    }

    public String getPasswordHelpMessage() {
        return passwordHelpMessage;
    }

    public void setPasswordHelpMessage(String passwordHelpMessage) {
        this.passwordHelpMessage = passwordHelpMessage;
    }
}

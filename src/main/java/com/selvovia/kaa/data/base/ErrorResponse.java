/*
 * Holds error message strings; getFirst returns the first one, or an empty string when there are
 * none.
 */
package com.selvovia.kaa.data.base;

import java.util.List;

public class ErrorResponse {
    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }

    public String getFirst() {
        return errors != null && !errors.isEmpty() ? errors.get(0) : "";
    }

}

/*
 * Tests of JsonUtils.parseError on retrofit error responses built locally with status 409 and a
 * JSON media type. The first member of its result is the first string of the body's "errors"
 * array, or "" for an empty array, an empty body or a body that is not JSON.
 */
package com.selvovia.kaa.util;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    private static Response<Void> errorResponse(String body) {
        // Every error response here has status 409, so only the body varies between cases.
        return Response.error(409, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void parseErrorReadsTheServersErrors() {
        // Only the first of the two errors is returned as the message.
        assertEquals("An account with this email already exists.",
                JsonUtils.parseError(errorResponse("{\"errors\":[\"An account with this email already exists.\",\"Second\"]}")).getFirst());
    }

    @Test
    public void parseErrorGivesNoMessageForOtherBodies() {
        // Each case gives an empty string rather than an exception.
        assertEquals("", JsonUtils.parseError(errorResponse("{\"errors\":[]}")).getFirst());
        assertEquals("", JsonUtils.parseError(errorResponse("")).getFirst());
        assertEquals("", JsonUtils.parseError(errorResponse("<html>Conflict</html>")).getFirst());
    }
}

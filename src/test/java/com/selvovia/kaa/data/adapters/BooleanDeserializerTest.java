/*
 * Checks that the shared Gson reads a conversation's muted flag from JSON booleans, from the
 * numbers 0 and 1, and from the strings "true", "TRUE", "1", "0" and "false", and that it reads
 * null as false.
 */
package com.selvovia.kaa.data.adapters;

import static org.junit.Assert.assertEquals;

import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BooleanDeserializerTest {

    /**
     * Wraps the raw value as the muted field of a conversation object, so value must already be
     * valid JSON, with quotes around strings.
     */
    private boolean readMuted(String value) {
        return JsonUtils.getGson().fromJson("{\"muted\":" + value + "}", Conversation.class).isMuted();
    }

    @Test
    public void readsBooleansNumbersAndStrings() {
        assertEquals(true, readMuted("true"));
        assertEquals(false, readMuted("false"));
        assertEquals(true, readMuted("1"));
        assertEquals(false, readMuted("0"));
        assertEquals(true, readMuted("\"true\""));
        assertEquals(true, readMuted("\"TRUE\""));
        assertEquals(true, readMuted("\"1\""));
        assertEquals(false, readMuted("\"0\""));
        assertEquals(false, readMuted("\"false\""));
        assertEquals(false, readMuted("null"));
    }
}

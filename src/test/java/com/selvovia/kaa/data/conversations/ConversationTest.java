/*
 * Checks how conversations parsed by the shared Gson order themselves, and what they derive from
 * the server's members list.
 */
package com.selvovia.kaa.data.conversations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    @Test
    public void theTeamConversationLeadsAndTheOthersKeepTheirOrder() {
        List<Conversation> conversations = JsonUtils.getGson().fromJson(
                "[{\"id\":5,\"type\":\"g\"},{\"id\":3,\"type\":\"p\"},{\"id\":9,\"type\":\"t\"},{\"id\":4,\"type\":\"g\"}]",
                new TypeToken<ArrayList<Conversation>>() {}.getType());

        // Only the "t" conversation moves to the front, and the others stay in input order 5, 3,
        // 4, which is neither by id nor by type. This holds when Conversation.sort ranks them
        // equal, because Collections.sort is stable.
        Collections.sort(conversations, Conversation::sort);

        List<Long> ids = new ArrayList<>();
        for (Conversation conversation : conversations) {
            ids.add(conversation.getId());
        }
        assertEquals(Arrays.asList(9L, 5L, 3L, 4L), ids);
        assertTrue(conversations.get(0).isTeam());
        assertFalse(conversations.get(1).isTeam());
    }

    @Test
    public void membersUserIdsComeFromTheServersMembers() {
        Conversation conversation = JsonUtils.getGson().fromJson(
                "{\"id\":5,\"type\":\"g\",\"members\":[{\"id\":1,\"conversation_id\":5,\"user_id\":42,\"full_name\":\"Ann Lee\"},"
                        + "{\"id\":2,\"conversation_id\":5,\"user_id\":43,\"full_name\":\"Bo Park\"}]}",
                Conversation.class);

        // Member user ids come from each member's user_id, not from its own id or its
        // conversation_id; they are compared as a set, so order does not matter.
        assertEquals(new HashSet<>(Arrays.asList(42L, 43L)), conversation.getMembersUserIds());
        // A conversation read from JSON is not a stub, while one built with TYPE_STUB is.
        assertFalse(conversation.isStub());
        assertTrue(new Conversation(Conversation.TYPE_STUB).isStub());
    }
}

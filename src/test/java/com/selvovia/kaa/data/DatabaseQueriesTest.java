/*
 * Tests the query methods of several managers. Each test stores hand-built models, reopens the
 * database so the reads come from disk, and checks which rows come back and in what order. The
 * helper factories at the bottom fill only the columns the queries touch, and derive some of them
 * from the id, so each expectation can be traced back to the inputs.
 */
package com.selvovia.kaa.data;

import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Models stored through the app's managers and read back through their queries.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseQueriesTest {

    /**
     * One day in milliseconds, used to place tips on days counted from a fixed start.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Closes and reopens the database, so that nothing is answered from an adapter's model cache. */
    private static void reopen() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void destinationsAreFoundByRouteDayAndEarnedState() {
        // A fixed epoch-millisecond instant keeps the stored and expected dates identical across
        // runs.
        Date visited = new Date(1600000000000L);
        new DestinationsManager().store(Arrays.asList(
                destination(1, 10, 3, true, null, "[\"north\",\"south\"]"),
                destination(2, 10, 1, true, visited, "[\"east\"]"),
                destination(3, 20, 5, false, null, "[]")));
        // Reopening before reading makes the assertions exercise the stored columns and their
        // conversions, such as the JSON answers, not objects kept in memory.
        reopen();

        // Route 10 holds ids 1 (day 3) and 2 (day 1); the expected order 2, 1 follows the day, not
        // the id.
        assertEquals(Arrays.asList(2L, 1L), destinationIds(DestinationsManager.getByRouteId(10)));
        assertEquals(1, DestinationsManager.getLastVisited().getId());
        assertEquals(3, DestinationsManager.getLatest().getId());
        // The helper sets entryId to id times 100, so entry 300 is destination 3.
        assertEquals(3, DestinationsManager.getByEntry(300).getId());
        // No row has id 4, so the lookup yields null rather than throwing.
        assertNull(DestinationsManager.getById(4));

        Destination second = DestinationsManager.getByDay(1);
        assertEquals(2, second.getId());
        assertEquals(visited, second.getDate());
        // The helper sets the quiz flag to TRUE only for earned destinations and to null
        // otherwise, so this checks that a boxed Boolean survives storage.
        assertEquals(Boolean.TRUE, second.isUserQuizCorrect());
        // The answers column holds the JSON text given to the helper and is read back as a list.
        assertEquals(Arrays.asList("east"), second.getQuizAnswers());
        assertEquals(Arrays.asList("north", "south"), DestinationsManager.getById(1).getQuizAnswers());
    }

    @Test
    public void storingAModelAgainUpdatesItsRowAndStoringAListReplacesTheTable() {
        DestinationsManager manager = new DestinationsManager();
        manager.store(Arrays.asList(destination(1, 10, 1, false, null, "[]"), destination(2, 10, 2, false, null, "[]")));
        // Storing a single model with an existing id updates that row: id 2 becomes earned and no
        // third row appears.
        manager.store(destination(2, 10, 2, true, null, "[]"));
        reopen();

        List<Destination> all = manager.getAll();
        assertEquals(Arrays.asList(1L, 2L), destinationIds(all));
        assertEquals(false, all.get(0).isEarned());
        assertEquals(true, all.get(1).isEarned());

        // Storing a list replaces the whole table, so ids 1 and 2 are gone afterwards.
        manager.store(Arrays.asList(destination(3, 20, 1, false, null, "[]")));
        reopen();
        assertEquals(Arrays.asList(3L), destinationIds(manager.getAll()));
    }

    @Test
    public void tipForADateIsTheLatestOnOrBeforeIt() {
        Date start = new Date(1600000000000L);
        // The tips sit at day offsets 0, 1 and 4 from start.
        new TipsManager().store(Arrays.asList(
                tip(1, 1, start, "tips/1.png"),
                tip(2, 2, new Date(start.getTime() + DAY), "tips/2.png"),
                tip(5, 5, new Date(start.getTime() + 4 * DAY), "tips/5.png")));
        reopen();

        // Asking for start plus 2 days skips tip 5 at plus 4 and returns tip 2 at plus 1, the
        // latest one not after the date.
        Tip tip = new TipsManager().getTipForDate(new Date(start.getTime() + 2 * DAY));
        assertEquals(2, tip.getId());
        assertEquals("tips/2.png", tip.getFullImage().getUrl());
        assertEquals(new Date(start.getTime() + DAY), tip.getDate());
        // A date before every tip has no match and yields null.
        assertNull(new TipsManager().getTipForDate(new Date(start.getTime() - DAY)));
    }

    @Test
    public void customContentOfACategoryComesInSequenceWithoutTheExcludedKey() {
        new CustomContentManager().store(Arrays.asList(
                content(1, "c", CategoryEnum.ARTICLES, 3),
                content(2, "a", CategoryEnum.ARTICLES, 1),
                content(3, "b", CategoryEnum.ARTICLES, 2),
                content(4, "d", CategoryEnum.FAQ, 0)), "custom_content_ARTICLES", false);
        reopen();

        // Excluding key b leaves a (sequence 1) and c (sequence 3), in sequence order; the FAQ row
        // never appears under ARTICLES.
        assertEquals(Arrays.asList("a", "c"), contentKeys(CustomContentManager.getCategoryList(CategoryEnum.ARTICLES, "b")));
        // Without an exclusion all three articles come back, again ordered by sequence and not by
        // id, whose order here would be 2, 3, 1.
        assertEquals(Arrays.asList("a", "b", "c"),
                contentKeys(CustomContentManager.getCategory(CategoryEnum.ARTICLES).toBlocking().single()));
        assertEquals("d", CustomContentManager.getContent(CategoryEnum.FAQ, "d").getKey());
        assertEquals("b", new CustomContentManager().getById(3).toBlocking().value().getKey());
    }

    @Test
    public void savedAuthenticationDataGetsAnIdAndIsReadBack() {
        AuthenticationData authenticationData = new AuthenticationData("Basic dXNlcjpwYXNz");
        authenticationData.save();
        // The id is assigned on save; expecting 1 requires the table to start empty in this test.
        assertEquals(1, authenticationData.getId());
        reopen();

        assertEquals("Basic dXNlcjpwYXNz", UserManager.getAuthData().getAuthBasicHeader());
        AuthenticationData single = UserManager.getAuthDataSingle().toBlocking().value();
        assertEquals(1, single.getId());
        assertEquals("Basic dXNlcjpwYXNz", single.getAuthBasicHeader());
    }

    @Test
    public void usersAreFoundByIds() {
        // All four users are saved through the same transaction's wrapper.
        DataManager.doTransaction(wrapper -> {
            for (long id = 1; id <= 4; id++) {
                User user = new User();
                user.setId(id);
                user.setEmail("user" + id + "@example.com");
                user.save(wrapper);
            }
        });

        List<String> emails = new ArrayList<>();
        // Id 9 was never stored, so the result holds two users, not three, in the order of the
        // requested ids.
        for (User user : UserManager.getByIds(Arrays.asList(2L, 4L, 9L))) {
            emails.add(user.getEmail());
        }
        assertEquals(Arrays.asList("user2@example.com", "user4@example.com"), emails);
        assertEquals("user3@example.com", UserManager.getById(3).getEmail());
    }

    /**
     * Derives entryId as id times 100 and the quiz flag from earned, so tests can predict both
     * from the arguments.
     */
    private static Destination destination(long id, long routeId, int day, boolean earned, Date date, String answers) {
        Destination destination = new Destination();
        destination.setId(id);
        destination.setRouteId(routeId);
        destination.setEntryId(id * 100);
        destination.setDay(day);
        destination.setEarned(earned);
        destination.setDate(date);
        destination.setUserQuizCorrect(earned ? Boolean.TRUE : null);
        destination.setName("Destination " + id);
        destination.setAnswers(new SerializedData(answers));
        return destination;
    }

    /**
     * Wraps the URL in an Image so the test can check that the nested full image is stored and
     * read back.
     */
    private static Tip tip(long id, int day, Date date, String imageUrl) {
        Tip tip = new Tip();
        tip.setId(id);
        tip.setDay(day);
        tip.setDate(date);
        tip.setTitle("Tip " + id);
        tip.setFullImage(new Image(imageUrl));
        return tip;
    }

    private static CustomContent content(long id, String key, CategoryEnum category, int sequence) {
        CustomContent content = new CustomContent();
        content.setId(id);
        content.setKey(key);
        content.setCategoryEnum(category);
        content.setSequence(sequence);
        return content;
    }

    private static List<Long> destinationIds(List<Destination> destinations) {
        List<Long> ids = new ArrayList<>();
        for (Destination destination : destinations) {
            ids.add(destination.getId());
        }
        return ids;
    }

    private static List<String> contentKeys(List<CustomContent> contents) {
        List<String> keys = new ArrayList<>();
        for (CustomContent content : contents) {
            keys.add(content.getKey());
        }
        return keys;
    }
}

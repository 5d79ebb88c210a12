/*
 * Tests of the wall on a tall screen with native graphics, against the test server's store. They
 * cover composing a post with a photo, likes and the list of likers, the full-screen image,
 * replies, deleting, the filters, following and reporting, and failures when a post disappears.
 * The private helpers read post rows from the RecyclerView's laid-out children and find a row by
 * its exact text. Post menus are driven through the most recently added window, and filters
 * through the title's sheet. Each helper that changes something waits with Host.runUntil for the
 * screen or the store to settle before assertions run.
 */
package com.selvovia.kaa.ui.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kaaserver.Host.snackbar;
import static com.selvovia.kaa.ui.resources.Screens.select;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.images.ImageActivity;
import com.selvovia.kaa.ui.posts.LikesActivity;

import kaaserver.Host;
import kaaserver.Store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The wall, its posts, replies, likes, images, filters, follows and reports. A tall screen shows the whole wall. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class WallTest extends JobTestBase {

    /**
     * The texts of the three posts the wall starts with, in the order shown. The helpers find rows
     * by exact text, so these must match the server's contents character for character.
     */
    private static final String SUNRISE = "Sunrise over the harbour on this morning's walk.";
    private static final String FISH_MARKET = "Who else walked to the fish market?";
    private static final String STEP_RECORD = "Beat my step record today: 12,000!";

    @Test
    public void theWallTakesAPostWithAPhotoACommentALikeAndADelete() throws IOException {
        Activity wall = openWall("alex@example.com");
        assertEquals(Arrays.asList(SUNRISE, FISH_MARKET, STEP_RECORD), posts(wall));

        // a new post with a photo
        Activity compose = tap(wall, R.id.btn_action);
        ((EditText) compose.findViewById(R.id.txt_content)).setText("Ten thousand before breakfast");
        compose.findViewById(R.id.btn_photo).performClick();
        Host.pickPhoto(compose);
        // Two uploads means the new photo has been stored next to the existing upload 501. Waiting
        // for the progress bar to hide makes sure the upload is done before posting.
        Host.runUntil(() -> store().all("uploads").size() == 2 && !compose.findViewById(R.id.action_progress_bar).isShown());
        compose.findViewById(R.id.btn_post).performClick();
        Host.runUntil(compose::isFinishing);
        assertEquals(Arrays.asList("Ten thousand before breakfast", SUNRISE, FISH_MARKET, STEP_RECORD), posts(wall));
        // The new post and its photo are expected to get the next ids after the seeded data: post
        // 6 and upload 502.
        JsonObject sent = store().find("posts", 6);
        JsonObject upload = store().find("uploads", 502);
        assertEquals(1, sent.get("user_id").getAsLong());
        assertEquals(upload.get("url"), sent.getAsJsonObject("photo").get("url"));
        byte[] jpeg = Base64.getDecoder().decode(upload.get("data").getAsString());
        // The stored photo is checked by decoding its base64 JPEG: its width must be 300 pixels.
        assertEquals(300, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals(View.VISIBLE, post(wall, "Ten thousand before breakfast").findViewById(R.id.img_content_image).getVisibility());

        // a like and an unlike change the count; the count lists who liked
        post(wall, SUNRISE).findViewById(R.id.btn_like).performClick();
        // likeCount returns "1 like" only while the count view is shown. Later, an empty string
        // means the count is hidden after the unlike.
        Host.runUntil(() -> likeCount(wall, SUNRISE).equals("1 like"));
        assertEquals(1, likesOfPost(5));
        // Tapping the count opens the screen of who liked the post, here alex under the name Alex
        // Morgan.
        post(wall, SUNRISE).findViewById(R.id.txt_like_count).performClick();
        Activity likes = Host.next(wall);
        assertTrue(likes instanceof LikesActivity);
        assertTrue(Host.screen(likes).contains("Alex Morgan"));
        post(wall, SUNRISE).findViewById(R.id.btn_like).performClick();
        Host.runUntil(() -> likeCount(wall, SUNRISE).isEmpty());
        assertEquals(0, likesOfPost(5));

        // the post's image opens full screen
        post(wall, SUNRISE).findViewById(R.id.img_content_image).performClick();
        Activity image = Host.next(wall);
        assertTrue(image instanceof ImageActivity);
        // SUNRISE's image is upload 501, the one already stored before this test.
        assertTrue(image.getIntent().getStringExtra(ImageActivity.EXTRA_IMAGE_URL).endsWith("/simple_uploads/501/harbour.jpg"));
        Host.runUntil(() -> ((ImageView) image.findViewById(R.id.img_image)).getDrawable() != null);

        // a comment
        post(wall, SUNRISE).findViewById(R.id.lyt_post).performClick();
        Activity comments = Host.next(wall);
        EditText reply = comments.findViewById(R.id.txt_input);
        reply.setText("What a view!");
        comments.findViewById(R.id.btn_post).performClick();
        Host.runUntil(() -> reply.length() == 0);
        // The parent post's text is followed by a newline on the comments screen, so it appears
        // there as its own line above the reply.
        assertTrue(Host.screen(comments).contains(SUNRISE + "\n"));
        assertTrue(Host.screen(comments).contains("What a view!"));
        // The reply is stored as post 7, a child of post 5, which is SUNRISE.
        assertEquals(5, store().find("posts", 7).get("parent_post_id").getAsLong());
        // The wall's reply count updates to 1 without the wall being reopened.
        Host.runUntil(() -> ((TextView) post(wall, SUNRISE).findViewById(R.id.txt_reply_count)).getText().toString().equals("1"));

        // deleting one's own post
        pick(post(wall, "Ten thousand before breakfast"), "Delete post");
        Host.runUntil(() -> posts(wall).size() == 3);
        assertEquals(Arrays.asList(SUNRISE, FISH_MARKET, STEP_RECORD), posts(wall));
        assertNull(store().find("posts", 6));
    }

    @Test
    public void theFilterNarrowsTheWallAndAFollowAndAReportAreKept() {
        Activity wall = openWall("alex@example.com");
        pick(post(wall, FISH_MARKET), "Follow");
        Host.runUntil(() -> snackbar(wall) != null);
        // The author of FISH_MARKET is user 4, and alex (user 1) now follows them.
        assertEquals(1, store().where("follows", f -> f.get("user_id").getAsLong() == 1 && f.get("followed_id").getAsLong() == 4).size());

        // Each filter's expected posts follow from the seeded data. Following shows user 4's post,
        // and "My posts" is empty because alex authored none of the three.
        choose(wall, "Following");
        assertEquals(Arrays.asList(FISH_MARKET), posts(wall));
        choose(wall, "My team");
        assertEquals(Arrays.asList(SUNRISE, STEP_RECORD), posts(wall));
        choose(wall, "Friends");
        assertEquals(Arrays.asList(STEP_RECORD), posts(wall));
        choose(wall, "Tagged");
        assertEquals(Arrays.asList(SUNRISE), posts(wall));
        choose(wall, "My posts");
        assertEquals(Collections.emptyList(), posts(wall));
        assertTrue(wall.findViewById(R.id.view_empty_list).isShown());

        // the wall opened afresh from the drawer knows whom Alex follows
        Activity again = drawer(drawer(wall, R.id.nav_home), R.id.nav_wall);
        Host.runUntil(() -> !posts(again).isEmpty());
        pick(post(again, FISH_MARKET), "Unfollow");
        Host.runUntil(() -> store().all("follows").size() == 0);

        // a report hides the post until the one who reported it takes that back
        pick(post(again, FISH_MARKET), "Report post");
        // A reported post stays in the list, but its text is replaced by post_flagged_content.
        // Later lookups must therefore use that string, not FISH_MARKET.
        Host.runUntil(() -> posts(again).contains(again.getString(R.string.post_flagged_content)));
        // FISH_MARKET is post 2, and flagged_by records alex as user 1.
        assertEquals(1, store().find("posts", 2).get("flagged_by").getAsLong());
        pick(post(again, again.getString(R.string.post_flagged_content)), "Undo report");
        Host.runUntil(() -> posts(again).contains(FISH_MARKET));
        assertFalse(store().find("posts", 2).get("is_flagged").getAsBoolean());
    }

    @Test
    public void anEmptyPostIsRefusedAndFailuresAreShown() {
        Activity wall = openWall("alex@example.com");
        Activity compose = tap(wall, R.id.btn_action);
        View send = compose.findViewById(R.id.btn_post);
        ((EditText) compose.findViewById(R.id.txt_content)).setText("Hi");
        // The send button is enabled for "Hi" but disabled again for text that is only spaces.
        Host.runUntil(send::isEnabled);
        ((EditText) compose.findViewById(R.id.txt_content)).setText("   ");
        Host.runUntil(() -> !send.isEnabled());

        // the post went away meanwhile: a like and a reply to it fail
        post(wall, SUNRISE).findViewById(R.id.lyt_post).performClick();
        Activity comments = Host.next(wall);
        // The post is removed from the store after its comments screen is open, so both the like
        // and the reply reach the server for a post that no longer exists.
        store().remove("posts", store().find("posts", 5));
        post(wall, SUNRISE).findViewById(R.id.btn_like).performClick();
        Host.runUntil(() -> wall.getString(R.string.post_like_failed).equals(snackbar(wall)));
        ((EditText) comments.findViewById(R.id.txt_input)).setText("What a view!");
        comments.findViewById(R.id.btn_post).performClick();
        Host.runUntil(() -> comments.getString(R.string.post_send_failed).equals(snackbar(comments)));
        assertEquals(0, likesOfPost(5));
        // Neither failed action left a like or a reply with parent 5 in the store.
        assertTrue(store().where("posts", "parent_post_id", 5).isEmpty());
    }

    private Store store() {
        return server.api().store;
    }

    private int likesOfPost(long id) {
        // Counts the likes of any user on the post, unlike TipsTest's helper, which also filters
        // on user 1.
        return store().where("likes", l -> l.get("likeable_type").getAsString().equals("posts") && l.get("likeable_id").getAsLong() == id).size();
    }

    /** Logs in, taps Home's wall tile and waits for the posts. */
    private Activity openWall(String email) {
        Activity wall = tap(logIn(email), R.id.wall_tile);
        Host.runUntil(() -> !posts(wall).isEmpty() && wall.findViewById(R.id.btn_action) != null);
        return wall;
    }

    /** The texts of the posts the wall shows, top to bottom. */
    private static List<String> posts(Activity wall) {
        RecyclerView list = wall.findViewById(R.id.list_posts);
        List<String> posts = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, so the result lists every post
        // only when the tall screen fits them all.
        for (int i = 0; i < list.getChildCount(); i++) {
            posts.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_content)).getText().toString());
        }
        return posts;
    }

    private static View post(Activity wall, String content) {
        RecyclerView list = wall.findViewById(R.id.list_posts);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_content)).getText().toString().equals(content)) {
                return list.getChildAt(i);
            }
        }
        // The message lists what is shown, to make a missing row easy to diagnose.
        throw new AssertionError("no post " + content + " in " + posts(wall));
    }

    private static String likeCount(Activity wall, String content) {
        TextView count = post(wall, content).findViewById(R.id.txt_like_count);
        // A hidden count reads as "", whatever text the view still holds.
        return count.isShown() ? count.getText().toString() : "";
    }

    /** Taps the post's "more" button and picks an item of the menu that pops up. */
    private static void pick(View post, String item) {
        post.findViewById(R.id.btn_more).performClick();
        ListView[] menu = new ListView[1];
        // The menu is assigned inside the wait, since the popup's list and its rows appear only
        // after layout passes.
        Host.runUntil(() -> (menu[0] = popupList()) != null && menu[0].getChildCount() > 0);
        for (int i = 0; i < menu[0].getChildCount(); i++) {
            // The match is by substring of all the row's texts, so the first row whose text
            // contains the item wins.
            if (texts(menu[0].getChildAt(i)).contains(item)) {
                // Goes through performItemClick with the row's position and id, as a real tap on a
                // list row does.
                menu[0].performItemClick(menu[0].getChildAt(i), i, menu[0].getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static ListView popupList() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window view is taken as the popup, since it was added last. Returns null while
        // no window exists yet.
        return windows.isEmpty() ? null : listIn(windows.get(windows.size() - 1));
    }

    private static ListView listIn(View view) {
        // A depth-first search that returns the first ListView found, or null if the tree has
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        // A TextView gives its own text. A group joins each child's texts, each followed by a
        // newline, and any other view gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return texts.toString();
    }

    /** Taps the title's filter and picks a filter from the sheet it opens; waits for the posts to reload. */
    private static void choose(Activity wall, String filter) {
        Dialog sheet = select(wall, R.id.txt_toolbar_title, filter);
        // The sheet must be dismissed and the progress bar hidden before the posts are read, or
        // the old filter's rows would still be counted.
        Host.runUntil(() -> !sheet.isShowing() && !wall.findViewById(R.id.action_progress_bar).isShown());
    }
}

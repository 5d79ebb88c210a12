/*
 * Tests of the tips screens against the test server behind JobTestBase, on a tall screen so that
 * every tip row is laid out at once. One test walks from the drawer's daily tip to the full list
 * and to one tip, then favourites, emails, shares and comments on that tip, checking both the
 * screen and the rows the server stored. Another test checks the Home tile and a tip link. A third
 * seeds a like behind the screen's back so that the favourite the app then sends is refused.
 */
package com.selvovia.kaa.ui.tips;

import static com.selvovia.kaa.ui.resources.Screens.click;
import static com.selvovia.kaa.ui.resources.Screens.dialog;
import static com.selvovia.kaa.ui.resources.Screens.rows;
import static com.selvovia.kaa.ui.resources.Screens.searchAll;
import static com.selvovia.kaa.ui.resources.Screens.select;
import static com.selvovia.kaa.ui.resources.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.startup.LoginActivity;

import java.util.Arrays;
import java.util.List;

import kaaserver.Host;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** On a tall screen, which shows all the tips at once. */
@Config(qualifiers = "h1000dp")
public class TipsTest extends JobTestBase {

    @Test
    public void tipsAreListedAndOneIsOpenedFavouritedEmailedSharedAndCommentedOn() {
        Activity daily = drawer(logIn("alex@example.com"), R.id.nav_tips);
        shows(daily, "Wear good shoes");

        // The selector's first row is its own heading, so the six rows read are the heading plus
        // five tips.
        select(daily, "All tips");
        Activity list = Host.next(daily);
        assertEquals(Arrays.asList("All tips", "Wear good shoes", "Walk after dinner", "Stretch after walking", "Park further away",
                "Take a walking meeting"), rows(list.findViewById(R.id.list_tips), 6));
        // The email assertion below expects model_id 2 for the tip opened here, and that is why
        // likes(2) is checked for this tip further on.
        click(list.findViewById(R.id.list_tips), "Park further away");
        Activity tip = Host.next(list);
        shows(tip, "A few hundred extra steps each trip. Try it today.");

        tip.findViewById(R.id.img_favorite).performClick();
        // The content description flips to remove_from_favorites only once the favourite is
        // applied, so waiting on it keeps the store check below from running before the like is
        // saved.
        Host.runUntil(() -> tip.getString(R.string.remove_from_favorites).equals(tip.findViewById(R.id.img_favorite).getContentDescription()));
        assertEquals(1, likes(2).size());

        AlertDialog email = dialog(tip, R.id.img_share_mail);
        ((EditText) email.findViewById(R.id.text_email_address)).setText("casey@example.com");
        ((EditText) email.findViewById(R.id.text_message)).setText("Good idea");
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(tip, "The email has been sent.");
        // Reads the first stored email, so the assertion holds only while this test's email is the
        // first one in content_emails.
        JsonObject sent = server.api().store.all("content_emails").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("casey@example.com", "Tip", "2"),
                Arrays.asList(sent.get("emails").getAsString(), sent.get("model").getAsString(), sent.get("model_id").getAsString()));

        AlertDialog share = dialog(tip, R.id.img_share_wall);
        ((EditText) share.findViewById(R.id.et_share_content)).setText("Doing this from today");
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(tip, "The tip has been shared to the Wall.");
        JsonObject post = server.api().store.where("posts", p -> p.get("content").getAsString().equals("Doing this from today")).get(0);
        // The share is stored as a post on the "promotions" wall that points back at Tip 2 through
        // postable_type and postable_id.
        assertEquals(Arrays.asList("promotions", "Tip", "2"), Arrays.asList(post.get("wallable_type").getAsString(),
                post.get("postable_type").getAsString(), post.get("postable_id").getAsString()));

        Activity comments = tap(tip, R.id.btn_comments);
        ((EditText) comments.findViewById(R.id.txt_input)).setText("Works for me");
        comments.findViewById(R.id.btn_post).performClick();
        // The input box is emptied only after the post goes through, which makes the empty box the
        // signal that the comment was sent.
        Host.runUntil(() -> ((EditText) comments.findViewById(R.id.txt_input)).length() == 0);
        shows(comments, "Works for me");
        // A comment on a tip is stored as a post whose wallable is the tip itself ("tips", 2).
        // This is unlike the wall share above, whose wallable_type is "promotions".
        assertEquals(1, server.api().store.where("posts", p -> p.get("wallable_type").getAsString().equals("tips")
                && p.get("wallable_id").getAsLong() == 2 && p.get("content").getAsString().equals("Works for me")).size());

        select(tip, "Favorite tips");
        Activity favourites = Host.next(tip);
        // Only the tip favourited above is listed under the "Favorite tips" heading.
        assertEquals(Arrays.asList("Favorite tips", "Park further away"), rows(favourites.findViewById(R.id.list_tips), 2));
        // no favourite matches: the search goes on over all the tips, which this screen has not loaded yet
        searchAll(favourites, "dinner");
        assertEquals(Arrays.asList("All tips", "Walk after dinner"), rows(favourites.findViewById(R.id.list_tips), 2));
    }

    @Test
    public void homesTipTileOpensTodaysTipAndATipLinkOpensItsTipOverTheList() {
        // The Home tip tile opens today's tip, the same "Wear good shoes" that the drawer shows in
        // the first test.
        shows(tap(logIn("alex@example.com"), R.id.tip_tile), "Wear good shoes");

        // A view intent with a link to tip 3 goes to the login screen, which for a logged-in user
        // starts three screens.
        LoginActivity login = Host.open(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://walk.sample-host.example/tip/3")));
        Host.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent link = shadowOf(login).getNextStartedActivity(); // the most recent first: the tip, over the list, over Home
        assertEquals(TipDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(TipsListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Exactly three screens are started, and no fourth one.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Opening the tip screen with the link's own intent shows tip 3's text.
        shows(Host.open(TipDetailActivity.class, link), "Five minutes of stretching helps you recover. Try it today.");
    }

    @Test
    public void aFavouriteTheServerRefusesIsReported() {
        Activity tip = drawer(logIn("alex@example.com"), R.id.nav_tips);
        shows(tip, "Wear good shoes");
        // The like is seeded only after the background work is done, so the screen still holds its
        // earlier answer that alex has not liked the tip.
        Host.runUntil(Host::backgroundDone); // the screen has settled: whether alex likes the tip is back
        JsonObject elsewhere = new JsonObject(); // favourited meanwhile from another device
        elsewhere.addProperty("likeable_type", "tips");
        elsewhere.addProperty("likeable_id", 5);
        elsewhere.addProperty("user_id", 1);
        // The test relies on tip 5 being the one on screen: the app's favourite then duplicates
        // this stored like, and the server refuses it.
        server.api().store.add("likes", elsewhere);

        tip.findViewById(R.id.img_favorite).performClick();
        shows(tip, "Your like could not be saved.");
        // After the refusal the icon keeps its add_to_favorites description, and the store still
        // holds only the seeded like.
        assertEquals(tip.getString(R.string.add_to_favorites), tip.findViewById(R.id.img_favorite).getContentDescription());
        assertEquals(1, likes(5).size());
    }

    /** alex's (user 1's) likes of tip {id}. */
    private List<JsonObject> likes(long id) {
        // Matches on all three of likeable_type "tips", the tip id and user 1.
        return server.api().store.where("likes", l -> l.get("likeable_type").getAsString().equals("tips")
                && l.get("likeable_id").getAsLong() == id && l.get("user_id").getAsLong() == 1);
    }
}

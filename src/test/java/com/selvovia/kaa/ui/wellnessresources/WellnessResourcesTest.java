/*
 * Tests of the wellness resources screens: the category selector, web links, articles and step
 * conversions, including the favourites on step conversions and emailing and sharing an article.
 * Each category is reached by clicking a row of the selector's list, which stays open, so that one
 * test can visit all three in turn. The checks read the rows shown and the likes, emails and posts
 * the test server's store keeps.
 */
package com.selvovia.kaa.ui.wellnessresources;

import static com.selvovia.kaa.ui.resources.Screens.click;
import static com.selvovia.kaa.ui.resources.Screens.dialog;
import static com.selvovia.kaa.ui.resources.Screens.list;
import static com.selvovia.kaa.ui.resources.Screens.rows;
import static com.selvovia.kaa.ui.resources.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;

import java.util.Arrays;

import kaaserver.Host;

import org.junit.Test;

public class WellnessResourcesTest extends JobTestBase {

    @Test
    public void webResourcesArticlesAndStepConversionsAreListedAndOpened() {
        Activity selector = drawer(logIn("alex@example.com"), R.id.nav_resources);
        ViewGroup categories = list(selector, R.id.fragment_web_resources_rv_main);
        // The selector's categories list is checked first because the later clicks on the
        // categories are matched by these same texts.
        assertEquals(Arrays.asList("Web resources", "Articles", "Step conversions"), rows(categories, 3));

        click(categories, "Web resources");
        Activity web = Host.next(selector);
        ViewGroup groups = list(web, R.id.fragment_web_resources_rv_main);
        assertEquals(Arrays.asList("Walking", "Nutrition"), rows(groups, 2));
        click(groups, "Walking");
        ViewGroup links = list(web, R.id.fragment_web_resources_group_rv_main);
        // Each link row shows its title followed by its address in brackets.
        assertEquals(Arrays.asList("Walking tips (www.walking-tips.example)", "Choosing shoes (shoes.example/walking)"), rows(links, 2));
        click(links, "Choosing shoes (shoes.example/walking)");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shoes.example/walking", browser.getDataString());

        // The same categories list on the selector is clicked again. The selector is still the
        // activity that starts the next screen.
        click(categories, "Articles");
        Activity articles = Host.next(selector);
        ViewGroup list = list(articles, R.id.fragment_wellness_resources_article_rv_main);
        assertEquals(Arrays.asList("Why walking matters", "Sleep and activity"), rows(list, 2));
        click(list, "Why walking matters");
        shows(articles, "Walking every day strengthens your heart and lifts your mood. Start with ten minutes.");

        click(categories, "Step conversions");
        Activity conversions = Host.next(selector);
        shows(conversions, "Minutes of other activities count as steps: find yours below.");
        Spinner activities = conversions.findViewById(R.id.fragment_step_conversion_sp_groups);
        // as a person picks once the screen is settled: the list's answer for "Choose an activity" is back first
        Host.runUntil(() -> activities.getCount() == 3 && activities.getSelectedView() != null && Host.backgroundDone());
        // Three choices, with "Sports" at position 2, the one selected next.
        assertEquals("Sports", activities.getItemAtPosition(2));
        ViewGroup steps = conversions.findViewById(R.id.fragment_step_conversion_rv_main);
        activities.setSelection(2);
        // Selecting Sports lists its activities at once, with no wait, and shows a conversion of
        // 150 steps per minute.
        assertEquals(Arrays.asList("Cycling", "Swimming"), rows(steps, 2));
        shows(conversions, "1 minute = 150 steps");

        // Favouriting the first row, Cycling, adds a "Favorites" row to the list. The store is
        // then expected to get alex's like of custom_content 1506.
        steps.getChildAt(0).findViewById(R.id.list_item_step_conversion_iv_favorite).performClick();
        assertEquals(Arrays.asList("Cycling", "Swimming", "Favorites"), rows(steps, 3));
        Host.runUntil(() -> server.api().store.where("likes", l -> l.get("likeable_type").getAsString().equals("custom_content")
                && l.get("likeable_id").getAsLong() == 1506 && l.get("user_id").getAsLong() == 1).size() == 1);
    }

    @Test
    public void aStepConversionFavouriteIsShownOnTheNextVisitAndCanBeTakenBack() {
        JsonObject earlier = new JsonObject(); // alex favourited gardening on an earlier visit
        earlier.addProperty("likeable_type", "custom_content");
        earlier.addProperty("likeable_id", 1508);
        earlier.addProperty("user_id", 1);
        // The like is seeded before login, so the screen loads it as an existing favourite.
        server.api().store.add("likes", earlier);
        Activity selector = drawer(logIn("alex@example.com"), R.id.nav_resources);
        click(list(selector, R.id.fragment_web_resources_rv_main), "Step conversions");
        Activity conversions = Host.next(selector);
        ViewGroup steps = list(conversions, R.id.fragment_step_conversion_rv_main);
        // Only the Favorites row is counted as a row, while the seeded favourite, Gardening, is
        // still shown on the screen.
        assertEquals(Arrays.asList("Favorites"), rows(steps, 1));
        shows(conversions, "Gardening");

        steps.getChildAt(0).findViewById(R.id.list_item_step_conversion_iv_favorite).performClick();
        assertEquals(Arrays.asList(), rows(steps, 0));
        // The store must no longer contain the seeded like. The check is by JsonObject equality
        // with the seeded object.
        Host.runUntil(() -> !server.api().store.all("likes").contains(earlier));
    }

    @Test
    public void anArticleIsEmailedAndSharedToTheWall() {
        Activity selector = drawer(logIn("alex@example.com"), R.id.nav_resources);
        click(list(selector, R.id.fragment_web_resources_rv_main), "Articles");
        Activity articles = Host.next(selector);
        click(list(articles, R.id.fragment_wellness_resources_article_rv_main), "Sleep and activity");
        shows(articles, "People who move during the day sleep better at night.");

        AlertDialog email = dialog(articles, R.id.fragment_wellness_resources_article_details_iv_mail);
        ((EditText) email.findViewById(R.id.text_email_address)).setText("dana@example.com");
        ((EditText) email.findViewById(R.id.text_message)).setText("Worth a read");
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(articles, "The email has been sent.");
        JsonObject sent = server.api().store.all("content_emails").get(0).getAsJsonObject();
        // The email names the article as CustomContent 1505.
        assertEquals(Arrays.asList("CustomContent", "1505"), Arrays.asList(sent.get("model").getAsString(), sent.get("model_id").getAsString()));

        AlertDialog share = dialog(articles, R.id.fragment_wellness_resources_article_details_iv_wall);
        ((EditText) share.findViewById(R.id.et_share_content)).setText("Sleep well, walk well");
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(articles, "The article has been shared to the Wall.");
        JsonObject post = server.api().store.where("posts", p -> p.get("content").getAsString().equals("Sleep well, walk well")).get(0);
        // The wall post points to the same id, 1505, but under the type "Article".
        assertEquals(Arrays.asList("Article", "1505"), Arrays.asList(post.get("postable_type").getAsString(), post.get("postable_id").getAsString()));
    }
}

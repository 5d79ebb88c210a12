/*
 * Walks the recipes feature as user 1. The daily recipe is opened from the drawer, and the list is
 * filtered by course, by favourites and by search. One recipe is rated, favourited, commented on,
 * e-mailed and shared to the wall. Screen steps go through the Screens helpers, whose shows, rows
 * and click each wait on Host.runUntil, and results are checked both on screen and in the server
 * store. The last test enters through a recipe link handed to the login screen and checks the
 * screens it starts.
 */
package com.selvovia.kaa.ui.recipes;

import static com.selvovia.kaa.ui.resources.Screens.click;
import static com.selvovia.kaa.ui.resources.Screens.dialog;
import static com.selvovia.kaa.ui.resources.Screens.rows;
import static com.selvovia.kaa.ui.resources.Screens.searchAll;
import static com.selvovia.kaa.ui.resources.Screens.select;
import static com.selvovia.kaa.ui.resources.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.selvovia.kaa.JobTestBase;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.resources.ResourceCommentsActivity;
import com.selvovia.kaa.ui.startup.LoginActivity;

import java.util.Arrays;
import java.util.List;

import kaaserver.Host;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;

public class RecipesTest extends JobTestBase {

    @Test
    public void recipesAreListedByCourseAndOneIsOpenedRatedFavouritedAndCommentedOn() {
        Activity daily = drawer(logIn("alex@example.com"), R.id.nav_recipes);
        // shows returns nothing; its wait for the title is the check that the daily recipe opened.
        shows(daily, "Overnight oats");

        select(daily, "All recipes");
        Activity list = Host.next(daily);
        ViewGroup recipes = list.findViewById(R.id.list_recipes);
        // The first row is the list's header naming the chosen filter, followed by the three
        // recipes; rows waits until exactly four rows show.
        assertEquals(Arrays.asList("All recipes", "Baked salmon", "Lentil soup", "Overnight oats"), rows(recipes, 4));
        select(list, "Lunch");
        // Choosing Lunch reduces the same list view to its header and one recipe.
        assertEquals(Arrays.asList("Lunch", "Lentil soup"), rows(recipes, 2));
        click(recipes, "Lentil soup");
        Activity soup = Host.next(list);
        shows(soup, "• 1 cup red lentils");
        shows(soup, "2. Add lentils and stock; simmer 25 minutes.");
        TextView mine = soup.findViewById(R.id.lyt_recipe_header_tv_your_rating_value);
        TextView average = soup.findViewById(R.id.lyt_recipe_header_tv_average_rating_value);
        // Before this user rates, the average of 4.0 comes from other users' ratings.
        Host.runUntil(() -> mine.getText().toString().equals("Not rated yet") && average.getText().toString().equals("4.0"));

        ((MaterialRatingBar) soup.findViewById(R.id.lyt_recipe_header_rb_main)).setRating(2);
        // If the average is a plain mean, 4.0 moving to 3.0 with a new 2 fits exactly one earlier
        // rating: (4 + 2) / 2 = 3.
        Host.runUntil(() -> mine.getText().toString().equals("2") && average.getText().toString().equals("3.0"));
        // Recipe 2, the one opened here, now holds user 1's score of 2.
        assertEquals(2, held("ratings", "rateable", 2).get(0).get("score").getAsInt());

        soup.findViewById(R.id.img_favorite).performClick();
        // Once the like is saved, the favourite button's content description flips to the remove
        // text.
        Host.runUntil(() -> soup.getString(R.string.remove_from_favorites).equals(soup.findViewById(R.id.img_favorite).getContentDescription()));
        assertEquals(1, held("likes", "likeable", 2).size());
        // The list screen still behind the recipe is switched to favourites and now contains the
        // liked recipe.
        select(list, "Favorite recipes");
        assertEquals(Arrays.asList("Favorite recipes", "Lentil soup"), rows(recipes, 2));

        Activity comments = tap(soup, R.id.btn_comments);
        assertTrue(comments instanceof ResourceCommentsActivity);
        ((EditText) comments.findViewById(R.id.txt_input)).setText("Lovely with lemon");
        comments.findViewById(R.id.btn_post).performClick();
        // The emptied input marks the post as sent.
        Host.runUntil(() -> ((EditText) comments.findViewById(R.id.txt_input)).length() == 0);
        shows(comments, "Lovely with lemon");
        // The comment is stored as a post whose wallable is the recipe itself, of type recipes
        // with id 2.
        assertEquals("Lovely with lemon", server.api().store.where("posts", p -> p.get("wallable_type").getAsString().equals("recipes")
                && p.get("wallable_id").getAsLong() == 2).get(0).get("content").getAsString());
    }

    @Test
    public void searchingAllRecipesFromTheFavouritesLoadsTheOthers() {
        Activity daily = drawer(logIn("alex@example.com"), R.id.nav_recipes);
        shows(daily, "Overnight oats");
        select(daily, "Favorite recipes");
        Activity favourites = Host.next(daily);
        // The query matches no favourite, so the search-all button is offered; it loads the match
        // from all recipes under the All recipes header.
        searchAll(favourites, "salmon");
        assertEquals(Arrays.asList("All recipes", "Baked salmon"), rows(favourites.findViewById(R.id.list_recipes), 2));
    }

    @Test
    public void aRecipeIsEmailedAndSharedToTheWallButNotWithAnEmptyFieldOrAnAddressTheServerRefuses() {
        Activity recipe = drawer(logIn("alex@example.com"), R.id.nav_recipes);
        shows(recipe, "Overnight oats");

        // The daily recipe screen, which shows recipe 1, is the one e-mailed and shared here.
        AlertDialog email = dialog(recipe, R.id.img_share_mail);
        EditText to = email.findViewById(R.id.text_email_address);
        EditText message = email.findViewById(R.id.text_message);
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Required fields are flagged in turn: the empty address first, and the empty message only
        // after the address is filled.
        assertEquals("Required field", to.getError());
        to.setText("blair@example");
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Required field", message.getError());
        message.setText("Try this one");
        // An address without a full domain passes the app's check, but the server refuses it, and
        // the failure message shows.
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(recipe, "The email could not be sent.");

        email = dialog(recipe, R.id.img_share_mail);
        ((EditText) email.findViewById(R.id.text_email_address)).setText("blair@example.com");
        ((EditText) email.findViewById(R.id.text_message)).setText("Try this one");
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(recipe, "The email has been sent.");
        JsonObject sent = server.api().store.all("content_emails").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("blair@example.com", "Recipe", "1"),
                Arrays.asList(sent.get("emails").getAsString(), sent.get("model").getAsString(), sent.get("model_id").getAsString()));
        // Only the accepted e-mail was stored; the refused one left no row.
        assertEquals(1, server.api().store.all("content_emails").size());

        AlertDialog share = dialog(recipe, R.id.img_share_wall);
        EditText content = share.findViewById(R.id.et_share_content);
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty share is refused inside the dialog with the app's own message.
        assertEquals(recipe.getString(R.string.wall_share_empty), content.getError());
        content.setText("Breakfast sorted");
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(recipe, "The recipe has been shared to the Wall.");
        JsonObject post = server.api().store.where("posts", p -> p.get("content").getAsString().equals("Breakfast sorted")).get(0);
        // The share is posted to the wall of promotion 1, with Recipe 1 as what it posts about.
        assertEquals(Arrays.asList("promotions", "1", "Recipe", "1"), Arrays.asList(post.get("wallable_type").getAsString(),
                post.get("wallable_id").getAsString(), post.get("postable_type").getAsString(), post.get("postable_id").getAsString()));
    }

    @Test
    public void aRatingIsTakenBackAndOneTheServerRefusesIsReported() {
        Activity recipe = drawer(logIn("alex@example.com"), R.id.nav_recipes);
        TextView mine = recipe.findViewById(R.id.lyt_recipe_header_tv_your_rating_value);
        TextView average = recipe.findViewById(R.id.lyt_recipe_header_tv_average_rating_value);
        // Recipe 1 starts at an average of 4.5, with no rating by this user.
        Host.runUntil(() -> mine.getText().toString().equals("Not rated yet") && average.getText().toString().equals("4.5"));
        MaterialRatingBar stars = recipe.findViewById(R.id.lyt_recipe_header_rb_main);
        stars.setRating(3);
        // If the average is a plain mean, 4.5 falling to 4.0 with a new 3 fits two earlier
        // ratings: (4.5 × 2 + 3) / 3 = 4.0.
        Host.runUntil(() -> mine.getText().toString().equals("3") && average.getText().toString().equals("4.0"));

        recipe.findViewById(R.id.lyt_recipe_header_img_delete_rating).performClick();
        // Deleting the rating restores the 4.5 average, removes the row from the store and resets
        // the stars to zero.
        Host.runUntil(() -> mine.getText().toString().equals("Not rated yet") && average.getText().toString().equals("4.5"));
        assertEquals(0, held("ratings", "rateable", 1).size());
        assertEquals(0f, stars.getRating(), 0f);

        server.api().store.remove("recipes", server.api().store.find("recipes", 1)); // taken off the server meanwhile
        stars.setRating(5);
        // With the recipe gone, the new rating fails and the error shows. The count below confirms
        // that nothing was stored.
        shows(recipe, "Your rating could not be saved. Please try again.");
        assertEquals(0, held("ratings", "rateable", 1).size());
    }

    @Test
    public void homesRecipeTileOpensTodaysRecipeAndARecipeLinkOpensItsRecipeOverTheList() {
        // The home screen's recipe tile opens the same daily recipe as the drawer.
        shows(tap(logIn("alex@example.com"), R.id.recipe_tile), "Overnight oats");

        // The link is handed to the login screen as a VIEW intent for recipe 3.
        LoginActivity login = Host.open(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://walk.sample-host.example/recipe/3")));
        Host.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent link = shadowOf(login).getNextStartedActivity(); // the most recent first: the recipe, over the list, over Home
        assertEquals(RecipeDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(RecipesListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // No fourth screen was started: the link yields exactly these three.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The detail intent opened on its own shows recipe 3's title.
        shows(Host.open(RecipeDetailActivity.class, link), "Baked salmon");
    }

    /** alex's (user 1's) ratings or likes of recipe {id}. */
    private List<JsonObject> held(String collection, String prefix, long id) {
        // The prefix builds the field names, so "rateable" reads rateable_type and rateable_id.
        // All three conditions must hold for an item to be kept.
        return server.api().store.where(collection, o -> o.get(prefix + "_type").getAsString().equals("recipes")
                && o.get(prefix + "_id").getAsLong() == id && o.get("user_id").getAsLong() == 1);
    }
}

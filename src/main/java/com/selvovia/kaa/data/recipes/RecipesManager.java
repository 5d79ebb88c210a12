/*
 * Supplies recipes from the REST client and a local DBFlow store by filling the network, database
 * and single-item hooks of the DataManager base class. Results from the network pass through store
 * before reaching subscribers. The database path emits only when rows exist and checkCache allows
 * it. Rating a recipe posts to the server, then copies the returned rating into the locally stored
 * recipe.
 */
package com.selvovia.kaa.data.recipes;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.ratings.Rating;
import com.selvovia.kaa.data.ratings.RatingPayload;
import com.raizlabs.android.dbflow.rx.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class RecipesManager extends DataManager<Recipe> {

    public RecipesManager() {
        super(Recipe.class);
        // The cache window is 90 days, which is 7,776,000,000 ms.
        CACHE_KEY = "recipes";
        CACHE_TIME_MILLIS = TimeUnit.DAYS.toMillis(90);
    }

    @Override
    protected Observable<List<Recipe>> allFromNetwork() {
        // The response wrapper is unwrapped to its data list, and each list is stored before being
        // passed downstream.
        return RestClient.getInstance()
                         .getAllRecipes()
                         .map(DataResponse::getData)
                         .doOnNext(this::store);
    }

    @Override
    protected Observable<List<Recipe>> allFromDatabase() {
        // defer runs getAll at subscription time, not when this method is called. If the table is
        // empty or checkCache fails, the stream completes without items. An empty table
        // short-circuits the condition, so checkCache is not called.
        return Observable.defer(() -> {
            List<Recipe> recipes = getAll();
            return recipes.size() > 0 && checkCache()
                    ? Observable.just(recipes)
                    : Observable.empty();

        });
    }

    @Override
    protected Observable<Recipe> oneFromNetwork(long id) {
        // getFirst takes a single recipe from the response, which is stored before it is emitted.
        return RestClient.getInstance()
                         .getRecipe(id)
                         .map(DataResponse::getFirst)
                         .doOnNext(this::store);
    }

    @Override
    public Recipe getOne(long id) {
        return query(SQLite.select()
                           .from(Recipe.class)
                           .where(Recipe_Table.id.eq(id)));
    }

    public Observable<Recipe> getById(long rateableId) {
        return RXSQLite.rx(SQLite.select()
                                 .from(Recipe.class)
                                 .where(Recipe_Table.id.eq(rateableId)))
                       .querySingle()
                       .toObservable();
    }

    public Recipe getRecipeForDay(int day) {
       // Matches on the day column by equality and returns what query yields for that selection.
       return query(SQLite.select()
               .from(Recipe.class)
               .where(Recipe_Table.day.eq(day)));
    }

    /**
     * The server reply's Rating names the recipe by rateableId. That local recipe receives the
     * rating from data.getRateable(), is stored, and the stream then emits the Rating itself
     * rather than the recipe.
     */
    public Observable<Rating> rateRecipe(long id, int rating) {
        return RestClient.getInstance()
                         .rateRecipe(id, new RatingPayload(rating))
                         .map(DataResponse::getFirst)
                         .flatMap(data -> getById(data.getRateableId())
                                 .map(s -> {
                                     s.setRating(data.getRateable().getRating());
                                     return s;
                                 })
                                 .map(s -> {
                                     store(s);
                                     return s;
                                 })
                                 .map(s -> data));
    }

    public Observable<List<Recipe>> getFavorites() {
        // Favorites come straight from the network, unwrapped to their data list, and are not
        // stored locally.
        return RestClient.getInstance().getFavoritesRecipes()
                .map(data -> data.getData());
    }
}

/*
 * Loads CustomContent from the server or from the local DBFlow cache and answers lookups against
 * that cache. A read of one category tries the database first and falls back to the network. The
 * network path stores what it fetches, so the next read can hit the cache, and each category keeps
 * its own cache key. Static helpers query stored rows by category, key or id, ordered by sequence,
 * while the like and favorite methods talk only to the server.
 */
package com.selvovia.kaa.data.content;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.raizlabs.android.dbflow.rx.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

public class CustomContentManager extends DataManager<CustomContent> {

    public CustomContentManager() {
        super(CustomContent.class);
        // CACHE_KEY is also the prefix of each per-category cache key built below.
        CACHE_KEY = "custom_content";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<List<CustomContent>> allFromNetwork() {
        // Fetches every category for the current promotion and stores the list before passing it
        // on.
        return RestClient.getInstance().getPromotionCustomContent(PromotionManager.getCurrent().getId())
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<CustomContent>> allFromDatabase() {
        // Deferred so the query runs at subscription time; an empty table or a failed cache check
        // completes without emitting.
        return Observable.defer(() -> {
            List<CustomContent> customContents = getAll();
            if ((customContents.size() > 0) && checkCache()) {
                return Observable.just(customContents);
            }
            return Observable.empty();
        });
    }

    public Observable<List<CustomContent>> loadCategory(CategoryEnum categoryEnum) {
        return loadCategory(false, categoryEnum);
    }

    public Observable<List<CustomContent>> loadCategory(boolean preferNetwork, CategoryEnum categoryEnum) {
        // preferNetwork skips the database entirely, and the one-argument overload passes false.
        if (preferNetwork) {
            return categoryFromNetwork(categoryEnum);
        }
        return categoryFromFirstAvailable(categoryEnum);
    }

    private Observable<List<CustomContent>> categoryFromFirstAvailable(CategoryEnum categoryEnum) {
        Observable<List<CustomContent>> fromDatabase = categoryFromDatabase(categoryEnum);
        // The network Observable is built here, so the promotion lookup in categoryFromNetwork
        // runs even when the database answers; the request itself only starts if concat subscribes
        // to it.
        Observable<List<CustomContent>> fromNetwork = categoryFromNetwork(categoryEnum);
        // concat subscribes to the network only after the database source completes empty, and
        // first() takes the first list, so a cache hit never sends a request.
        return Observable.concat(fromDatabase, fromNetwork)
                .subscribeOn(Schedulers.io())
                .first();
    }

    private Observable<List<CustomContent>> categoryFromDatabase(CategoryEnum categoryEnum) {
        return Observable.defer(() -> {
            List<CustomContent> contentList = queryAll(SQLite.select()
                    .from(dataClass)
                    .where(CustomContent_Table.categoryEnum.eq(categoryEnum)));

            // The enum is concatenated by name, e.g. FAQ gives "custom_content_FAQ", so each
            // category is checked apart from the whole-set key.
            if ((contentList.size() > 0) && checkCache(CACHE_KEY + "_" + categoryEnum)) {
                return Observable.just(contentList);
            }
            return Observable.empty();
        });
    }

    private Observable<List<CustomContent>> categoryFromNetwork(CategoryEnum categoryEnum) {
        PromotionManager promotionManager = new PromotionManager();
        // Takes the promotion from PromotionManager.getFirst(), while allFromNetwork uses
        // PromotionManager.getCurrent().
        long promotionId = promotionManager.getFirst().getId();
        return RestClient.getInstance().getCustomContent(promotionId, categoryEnum.category)
                .map(DataResponse::getData)
                .doOnNext(customContentsResponse -> store(customContentsResponse, CACHE_KEY + "_" + categoryEnum, false));
    }

    public static CustomContent getContent(CategoryEnum categoryEnum, String key) {
        CustomContent content = query(SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                .and(CustomContent_Table.key.eq(key)));

        // Callers get an EmptyCustomContent instead of null when no row matches both category and
        // key.
        if (content == null) {
            return new EmptyCustomContent();
        }

        return content;
    }

    public Single<CustomContent> getById(long id) {
        return RXSQLite.rx(SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.id.eq(id))
        )
                .querySingle();
    }

    @Override
    public CustomContent getOne(long id) {
        CustomContent customContent = query(SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.id.eq(id)));
        return customContent;
    }

    /**
     * Emits the list of ids that the favorites endpoint returns for this content.
     */
    public Observable<List<Long>> getLikes(long id) {
        return RestClient.getInstance().getCustomContentFavorites(id)
                .map(DataResponse::getData);
    }

    public Observable<Void> favorite(long id) {
        // A Void response body is null, so this emits one null item once the call succeeds;
        // unfavorite below works the same way.
        return RestClient.getInstance().favoriteCustomContent(id)
                .map(Response::body);
    }

    public Observable<Void> unfavorite(long id) {
        return RestClient.getInstance().unfavoriteCustomContent(id)
                .map(Response::body);
    }

    public static Observable<List<CustomContent>> getCategory(CategoryEnum categoryEnum) {
        return RXSQLite.rx(SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                .orderBy(CustomContent_Table.sequence, true)
        )
                .queryList()
                .toObservable();
    }

    /**
     * Synchronous counterpart of getCategory, with the same filter and ascending sequence order.
     */
    public static List<CustomContent> getCategoryList(CategoryEnum categoryEnum) {
        return queryAll(SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                .orderBy(CustomContent_Table.sequence, true)
        );
    }

    /**
     * Rows whose key is NULL are dropped too, because a SQL inequality never matches NULL.
     */
    public static List<CustomContent> getCategoryList(CategoryEnum categoryEnum, String excludeKey) {
        return queryAll(SQLite.select()
                .from(CustomContent.class)
                .where(CustomContent_Table.categoryEnum.eq(categoryEnum))
                .and(CustomContent_Table.key.notEq(excludeKey))
                .orderBy(CustomContent_Table.sequence, true)
        );
    }

}

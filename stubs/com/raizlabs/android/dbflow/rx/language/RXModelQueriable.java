// Stand-in for DBFlow 4.2's RxJava 1 module, com.raizlabs.android.dbflow.rx.language.RXModelQueriable.
package com.raizlabs.android.dbflow.rx.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

import java.util.List;

import rx.Single;

/**
 * A query run when its Single is subscribed to.
 */
public class RXModelQueriable<TModel> {

    private final ModelQueriable<TModel> modelQueriable;

    RXModelQueriable(ModelQueriable<TModel> modelQueriable) {
        this.modelQueriable = modelQueriable;
    }

    /**
     * @return the first row's model, or null when there is none.
     */
    public Single<TModel> querySingle() {
        return Single.fromCallable(modelQueriable::querySingle);
    }

    public Single<List<TModel>> queryList() {
        return Single.fromCallable(modelQueriable::queryList);
    }
}

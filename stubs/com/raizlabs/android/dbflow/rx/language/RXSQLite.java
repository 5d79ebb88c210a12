// Stand-in for DBFlow 4.2's RxJava 1 module, com.raizlabs.android.dbflow.rx.language.RXSQLite (only what KAA uses).
package com.raizlabs.android.dbflow.rx.language;

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;

public class RXSQLite {

    public static <TModel> RXModelQueriable<TModel> rx(ModelQueriable<TModel> modelQueriable) {
        return new RXModelQueriable<>(modelQueriable);
    }
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.queriable.ModelQueriable (only what KAA uses).
package com.raizlabs.android.dbflow.sql.queriable;

import java.util.List;

/**
 * A query whose rows load into models of its table.
 */
public interface ModelQueriable<TModel> {

    /**
     * @return the first row's model, or null when there is none.
     */
    TModel querySingle();

    /**
     * @return every row's model, empty when there are none.
     */
    List<TModel> queryList();

    boolean hasData();

    long count();
}

// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * ModelSaver of a table with an auto-increment id: a model without an id (0) is inserted without
 * it and gets the new row's id; one with an id is inserted with it.
 */
public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    @Override
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        return insert(model, wrapper, getModelAdapter().hasAutoIncrement(model));
    }
}

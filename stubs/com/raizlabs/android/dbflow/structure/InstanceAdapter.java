// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.structure.InstanceAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * RetrievalAdapter that also makes new models.
 */
public abstract class InstanceAdapter<TModel> extends RetrievalAdapter<TModel> {

    public InstanceAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract TModel newInstance();
}

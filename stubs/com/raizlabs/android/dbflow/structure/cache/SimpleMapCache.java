// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.structure.cache.SimpleMapCache.
package com.raizlabs.android.dbflow.structure.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * ModelCache over a map.
 */
public class SimpleMapCache<TModel> extends ModelCache<TModel, Map<Object, TModel>> {

    /**
     * DBFlow's SimpleMapCache also has clear() and setCacheSize(); this stub has neither.
     */
    public SimpleMapCache(int capacity) {
        super(new HashMap<Object, TModel>(capacity));
    }

    @Override
    public synchronized void addModel(Object id, TModel model) {
        cache.put(id, model);
    }

    @Override
    public synchronized TModel removeModel(Object id) {
        return cache.remove(id);
    }

    @Override
    public synchronized TModel get(Object id) {
        return cache.get(id);
    }
}

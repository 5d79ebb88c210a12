// Stand-in for DBFlow 4.2's com.raizlabs.android.dbflow.structure.cache.ModelCache (only what KAA uses).
package com.raizlabs.android.dbflow.structure.cache;

/**
 * Models of a cacheable table kept by their caching id, so that loads give back the same instance.
 */
public abstract class ModelCache<TModel, CacheClass> {

    protected final CacheClass cache;

    public ModelCache(CacheClass cache) {
        this.cache = cache;
    }

    public abstract void addModel(Object id, TModel model);

    public abstract TModel removeModel(Object id);

    public abstract TModel get(Object id);
}

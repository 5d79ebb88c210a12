/*
 * Keeps a key-to-value map and its value-to-key inverse side by side: put writes to both, while
 * get and getKey each read one. Both are LinkedHashMaps, so iterating either map follows insertion
 * order.
 */
package com.selvovia.kaa.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BiMap<K, V> {
    HashMap<K, V> map;
    HashMap<V, K> inverseMap;

    public BiMap() {
        this.map = new LinkedHashMap<>();
        this.inverseMap = new LinkedHashMap<>();
    }

    public Map<K, V> getMap() {
        return map;
    }

    public Map<V, K> getInvertedMap() {
        return inverseMap;
    }

    public void put(K k, V v) {
        this.map.put(k, v);
        this.inverseMap.put(v, k);
    }

    public V get(K k) {
        return map.get(k);
    }

    public K getKey(V v) {
        return inverseMap.get(v);
    }

}

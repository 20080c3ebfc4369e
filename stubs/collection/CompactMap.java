// Stands in for the collection library's ArrayMap: a map of the given capacity.
package collection;

import java.util.HashMap;

/**
 * Backed by a hash table, unlike ArrayMap, which keeps a sorted array of key hashes and a parallel
 * array of keys and values.
 */
public class CompactMap extends HashMap {
    public CompactMap(int capacity) {
        super(capacity);
    }
}

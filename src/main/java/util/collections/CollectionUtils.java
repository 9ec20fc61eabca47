/*
 * Turns a list of pairs into a map and picks the map type by the list's size.
 */
package util.collections;

import checks.NullChecks;
import collectiondata.EmptyMap;
import maputil.MapUtilsBase;
import tuples.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionUtils extends MapUtilsBase
{
    public static final Map toMap(ArrayList arrayList)
    {
        // Size 0 returns the shared empty map, size 1 an immutable singleton map, and larger sizes
        // a LinkedHashMap that keeps list order.
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        int size = arrayList.size();
        Object obj = emptyMap;
        if (size != 0) {
            if (size != 1) {
                // With duplicate keys the later value wins and the key keeps its first position:
                // [(a,1),(b,2),(a,3)] gives {a=3, b=2}.
                LinkedHashMap linkedHashMap = new LinkedHashMap(MapUtilsBase.capacityFor(arrayList.size()));
                obj = linkedHashMap;
                putPairs(arrayList, linkedHashMap);
            } else {
                Pair pair = (Pair) arrayList.get(0);
                NullChecks.checkParameter(pair, "pair");
                Map singletonMap = Collections.singletonMap(pair.first, pair.second);
                NullChecks.checkValue(singletonMap, "singletonMap(pair.first, pair.second)");
                obj = singletonMap;
            }
        }
        return (Map) obj;
    }

    public static final void putPairs(ArrayList arrayList, LinkedHashMap linkedHashMap)
    {
        // Adds to whatever the map already holds; every element must be a Pair, or the cast
        // throws.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            linkedHashMap.put(pair.first, pair.second);
        }
    }
}

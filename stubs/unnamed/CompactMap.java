// Stand-in for ExoMedia's use of ArrayMap.
package unnamed;

import androidx.collection.ArrayMap;

public class CompactMap<K, V> extends ArrayMap<K, V> {
}

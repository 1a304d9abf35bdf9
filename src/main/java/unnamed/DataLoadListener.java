/*
 * Callback that receives loaded ad loader entries keyed by integer.
 */
package unnamed;

import java.util.HashMap;

public interface DataLoadListener {
    void onDataLoaded(HashMap<Integer, AdLoaderEntry> data);
}

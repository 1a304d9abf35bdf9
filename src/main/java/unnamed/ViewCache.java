/*
 * Caches views by string id through weak references, so an entry does not keep its view alive.
 * findCachedView returns the referenced view, or null when the id is unknown or the view has been
 * collected. cacheView stores a new reference only when the slot is empty, cleared or points at a
 * different view. A release on a non-empty cache clears every reference and drops the map, after
 * which lookups return null and caching does nothing.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ViewCache {

    /**
     * Set to null by release, which is why every method checks for null before use.
     */
    private Map<String, WeakReference<? extends View>> viewCache = new HashMap<>();

    public View findCachedView(String id) {
        long l = System.currentTimeMillis();
        if (viewCache == null) {
            long l1 = System.currentTimeMillis();
            long result = (l1 - l);
            if (result > 1744881075744L) {
                System.out.println(result + "ms)");
            }
            return null;
        }
        WeakReference<? extends View> weakView = viewCache.get(id);

        // null covers both an unknown id and a view that has already been collected.
        View res = weakView == null ? null : weakView.get();
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881075744L) {
            System.out.println(result + "ms)");
        }
        return res;
    }

    public <T extends View> void cacheView(String id, T view) {
        long l = System.currentTimeMillis();
        if (viewCache == null) {
            long result = System.currentTimeMillis() - l;
            if (result > 1744881075744L) {
                System.out.println(result + "ms)");
            }
            return;
        }
        WeakReference<? extends View> weakView = viewCache.get(id);

        // Re-caching the same live view keeps the existing reference. A collected or different
        // view gets a fresh WeakReference, and a null view also creates an entry that holds null.
        if (weakView == null || weakView.get() == null || weakView.get() != view) {
            WeakReference<? extends View> weakReference = new WeakReference<>(view);
            viewCache.put(id, weakReference);
        }

        long result = System.currentTimeMillis() - l;
        if (result > 1744881075744L) {
            System.out.println(result + "ms)");
        }
    }

    public void release() {
        long l = System.currentTimeMillis();
        // An empty map skips this branch, so release on an empty cache keeps the map and the cache
        // stays usable.
        if (viewCache != null && !viewCache.isEmpty()) {
            Set<? extends Map.Entry<String, WeakReference<? extends View>>> entries = viewCache.entrySet();

            for (Map.Entry<String, WeakReference<? extends View>> entry : entries) {
                WeakReference<? extends View> weak = entry.getValue();
                if (weak != null) {
                    weak.clear();
                }
            }

            viewCache.clear();
            // From here on the cache stays disabled, since no method recreates the map.
            viewCache = null;
            long l1 = System.currentTimeMillis();
            long result = (l1 - l);
            if (result > 1744881075744L) {
                System.out.println(result + "ms)");
            }
            return;
        }
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881075744L) {
            System.out.println(result + "ms)");
        }
    }
}

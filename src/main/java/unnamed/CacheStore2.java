/*
 * Defines a keyed store that is initialised with a Context, returns non-null PositionConfigHolder
 * entries by key, and records int values.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface CacheStore2 {
    void init(Context context);
    @NonNull
    PositionConfigHolder getStore(String key, boolean useNetwork);
    @NonNull
    PositionConfigHolder getStoreByLevel(String key, int level);
    boolean contains(String key);
    void setInt(String key, int value);
}

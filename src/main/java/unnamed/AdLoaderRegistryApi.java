package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The second pool (LoaderManager.ConfigHolder.getSecondConfig): loaders registered by position; AdLoaderRegistry implements it.
 */
public interface AdLoaderRegistryApi {

    AdLoader getLoader(String key, String adCode, int adPosition);

    void removeLoader(String key);

    String describeKey(String key);

    void logElapsed(int adPosition);

    void putLoader(String key, AdLoader adLoader);

    boolean hasLoader(String key);

    AdLoader getOrCreateLoader(String key, boolean local);

    AdLoader findLoader(String adPosition);

    Set<AdLoaderEntry> getLoaders3(String adPosition, boolean local);

    Set<AdLoaderEntry> getLoadersByKey(String key);

    int countLoaders3(String adPosition, boolean local);

    void bindLoaderSource(String adPosition, AdSourceRegistry adCodeRegistry);

    Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets4();

    AdLoader[] findLoaders(String adPosition, @Nullable AdLoader adLoader, boolean closeable);

    void releaseLoader(String adPosition, AdLoader adLoader);

    AdLoader getOrCreateLoaderWithFlags(String adPosition, @Nullable AdLoader defaultLoader, boolean hasCache, boolean loadFromNetwork);

    void addLoader(String adPosition, AdLoader adLoader);
}

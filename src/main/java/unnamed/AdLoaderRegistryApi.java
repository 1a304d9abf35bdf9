package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The second pool (LoaderManager.ConfigHolder.getSecondConfig): loaders registered by position; AdLoaderRegistry implements it.
 */
public interface AdLoaderRegistryApi extends AdSourceRegistry {

    void removeLoader(String key);

    void logElapsed(int adPosition);

    void putLoader(String key, AdLoader adLoader);

    boolean hasLoader(String key);

    AdLoader getOrCreateLoader(String key, boolean local);

    AdLoader findLoader(String adPosition);

    int countLoaders3(String adPosition, boolean local);

    AdLoader[] findLoaders(String adPosition, @Nullable AdLoader adLoader, boolean closeable);

    void releaseLoader(String adPosition, AdLoader adLoader);

    AdLoader getOrCreateLoaderWithFlags(String adPosition, @Nullable AdLoader defaultLoader, boolean hasCache, boolean loadFromNetwork);

    void addLoader(String adPosition, AdLoader adLoader);
}

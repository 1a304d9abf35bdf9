package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The first pool (LoaderManager.ConfigHolder.getFirstConfig): ad loaders cached by ad unit, with the preload trigger and request modes; AdLoaderCache implements it.
 */
public interface FirstConfig extends AdSourceRegistry {

    void putLoader(String ad, AdLoader adLoader);

    void removeLoaders(String ad);

    void addLoader(String ad, AdLoader adLoader);

    AdLoader buildLoaderWithFlag(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, boolean useAdapterCache);

    boolean containsLoader(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode);

    boolean hasLoaderNamed(String ad, String preloadRequestMode);

    AdLoader[] loadAllLoaders(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, @Nullable AdLoader prototype, boolean isLoopPreload);

    AdLoader buildLoaderSimple(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode);

    AdLoader buildLoaderFull(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, @Nullable AdLoader prototype, boolean isLoopPreload, boolean useAdapterCache);

    void cacheLoader(String key, AdLoader adLoader);
}

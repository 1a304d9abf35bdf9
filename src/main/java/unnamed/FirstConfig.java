package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The first pool (LoaderManager.ConfigHolder.getFirstConfig): ad loaders cached by ad unit, with the preload trigger and request modes; AdLoaderCache implements it.
 */
public interface FirstConfig {

    AdLoader getLoader(String ad, String preloadTriggerMode, int requestType);

    void putLoader(String ad, AdLoader adLoader);

    String describeKey(String ad);

    void removeLoaders(String ad);

    void addLoader(String ad, AdLoader adLoader);

    AdLoader buildLoaderWithFlag(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, boolean useAdapterCache);

    boolean containsLoader(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode);

    Set<AdLoaderEntry> getLoaders2(String ad, boolean filtered);

    boolean hasLoaderNamed(String ad, String preloadRequestMode);

    Set<AdLoaderEntry> fetchLoaders(String ad);

    void storeLoaderInfo(String ad, AdSourceRegistry sourceRegistry);

    Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets2();

    AdLoader[] loadAllLoaders(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, @Nullable AdLoader prototype, boolean isLoopPreload);

    AdLoader buildLoaderSimple(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode);

    AdLoader buildLoaderFull(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, @Nullable AdLoader prototype, boolean isLoopPreload, boolean useAdapterCache);

    void cacheLoader(String key, AdLoader adLoader);
}

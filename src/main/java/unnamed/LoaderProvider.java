package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The third pool (LoaderManager.ConfigHolder.getThirdConfig): loaders that a position loaded and did not show,
 * kept under the position's key for a later request of it; ThirdConfigImpl implements it.
 */
public interface LoaderProvider extends AdSourceRegistry {

    // the pool holds loaders of the key
    boolean hasLoader(String key);

    // the best loader of the key, left in the pool
    AdLoader peekLoader(String key);

    // the best loader of the key, taken out of the pool
    AdLoader getLoaderByKey(String key, boolean preload);

    // hands a loaded loader back to the pool
    void addFallbackLoader(String key, AdLoader loader);

    // the two best loaders of the key (AdLoaderSelector)
    AdLoader[] pickLoadersByCache(String key, AdLoader current, boolean preload);

    // the best loader of the key, taken out of the pool, or the given one
    AdLoader pickLoaderByCache(String key, AdLoader current, boolean preload, boolean enabled);
}

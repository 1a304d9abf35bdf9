package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The fourth pool (LoaderManager.ConfigHolder.getFourthConfig): loaders kept by the bottom (standby) pool; LoaderCache implements it.
 */
public interface FourthConfig extends AdSourceRegistry {

    void logElapsed(int adStrategy);

    void addLoader(String key, AdLoader loader2);

    boolean isConfigEnabled();

    boolean hasLoader(String key, boolean b);

    AdLoader obtainLoader(String adChannelId);

    int countLoaders2(String key, boolean b);

    void clearLoaders(String adChannelId);

    void releaseLoader(String slotKey, AdLoader loader);

    AdLoader buildLoader(String key2);

    AdLoader createLoaderWith(String key, @Nullable AdLoader buildLoader, boolean preLoad);

    AdLoader[] buildLoaders(String key, @Nullable AdLoader buildLoader, boolean preLoad);

    void removeLoader2(String slotKey, AdLoader loader);
}

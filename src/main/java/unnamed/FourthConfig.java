package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The fourth pool (LoaderManager.ConfigHolder.getFourthConfig): loaders kept by the bottom (standby) pool; LoaderCache implements it.
 */
public interface FourthConfig {

    String describeKey(String key);

    void logElapsed(int adStrategy);

    void addLoader(String key, AdLoader loader2);

    boolean isConfigEnabled();

    Set<AdLoaderEntry> getLoaderSet(String key, boolean includeUsed);

    boolean hasLoader(String key, boolean b);

    AdLoader createLoader(String key, String scene, int policyId);

    AdLoader obtainLoader(String adChannelId);

    Set<AdLoaderEntry> getAllLoaders(String adChannelId);

    int countLoaders2(String key, boolean b);

    void clearLoaders(String adChannelId);

    void updateLoaders(String key, AdSourceRegistry adChannelId);

    void releaseLoader(String slotKey, AdLoader loader);

    Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets3();

    AdLoader buildLoader(String key2);

    AdLoader createLoaderWith(String key, @Nullable AdLoader buildLoader, boolean preLoad);

    AdLoader[] buildLoaders(String key, @Nullable AdLoader buildLoader, boolean preLoad);

    void removeLoader2(String slotKey, AdLoader loader);
}

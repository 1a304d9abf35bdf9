package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The third pool of LoaderManager (see LoaderProvider), built like the other three on LoaderManager's sets.
 */
public final class ThirdConfigImpl extends LoaderManager implements LoaderProvider {

    public ThirdConfigImpl() {
        super();
    }

    /**
     * A pool of one position (LoaderManager.createLoaderConfig).
     *
     * @param disabled true: the pool is not trimmed to the configured cache size
     */
    public ThirdConfigImpl(String name, boolean disabled) {
        super(name);
        this.disabled = disabled;
    }

    @Override
    public AdLoader getLoader(String key, String targetKey, int mode) {
        return findLoader(key, targetKey, mode);
    }

    @Override
    public Set<AdLoaderEntry> getSourcesFiltered(String key, boolean filtered) {
        return getLoaders(key, filtered);
    }

    @Override
    public Set<AdLoaderEntry> getSourcesByKey(String key) {
        return getLoaderSet(key);
    }

    @Override
    public void addSubGroup(String key, AdSourceRegistry registry) {
        addAllLoaders(key, registry.getSourcesByKey(key));
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllSortedGroups() {
        return getAllLoaderSets();
    }

    @Override
    public boolean hasLoader(String key) {
        return hasLoadersFor(key);
    }

    @Override
    public AdLoader peekLoader(String key) {
        return selectLoader(AdLoadRequest.Builder.newBuilder(key).setCloseable(false).build());
    }

    @Override
    public AdLoader getLoaderByKey(String key, boolean preload) {
        return selectLoader(AdLoadRequest.Builder.newBuilder(key).setCloseable(true).setLoader(null)
                .setPreload(preload).build());
    }

    @Override
    public void addFallbackLoader(String key, AdLoader loader) {
        loader.release();
        registerLoader(key, loader);
    }

    @Override
    public AdLoader[] pickLoadersByCache(String key, AdLoader current, boolean preload) {
        return fetchLoaders(AdLoadRequest.Builder.newBuilder(key).setCloseable(true).setToken(null).setSlotId(null)
                .setLoader(current).setPreload(preload).setEnabled(true).build());
    }

    @Override
    public AdLoader pickLoaderByCache(String key, AdLoader current, boolean preload, boolean enabled) {
        return selectLoader(AdLoadRequest.Builder.newBuilder(key).setCloseable(true).setLoader(current)
                .setPreload(preload).setEnabled(enabled).build());
    }
}

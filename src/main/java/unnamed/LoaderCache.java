/*
 * Exposes the LoaderManager loader store under namespaced keys: most methods prepend the result of
 * StringCrypto.decrypt to the caller's key and delegate to an inherited LoaderManager method, so
 * callers pass bare keys and the prefixed form is what reaches loaderSets. Selection methods wrap
 * the key in an AdLoadRequest built with different closeable, preload and enabled flags before
 * handing it to selectLoader or fetchLoaders. logElapsed also starts loading through
 * BottomAdPoolManager.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class LoaderCache extends LoaderManager implements FourthConfig {


    /**
     * Passes filterKey to LoaderManager; unlike the no-argument constructor it leaves logTag
     * without the extra suffix.
     */
    public LoaderCache(String filterKey) {
        super(filterKey);
    }


    /**
     * Returns the header alone when no set exists for the prefixed key; otherwise appends the key
     * and then each entry's position id, each followed by a separator, in the set's sorted order.
     * Iterating the ConcurrentSkipListSet does not throw if loaders change meanwhile.
     */
    @Override
    public String describeKey(String key) {
        long start = System.currentTimeMillis();
        String k = StringCrypto.decrypt("") + key;
        StringBuilder sources = new StringBuilder(StringCrypto.decrypt(""));
        ConcurrentSkipListSet<AdLoaderEntry> e = loaderSets.get(k);
        if (e != null) {
            sources.append(StringCrypto.decrypt("")).append(k).append(StringCrypto.decrypt(""));
            for (AdLoaderEntry entry : e) {
                sources.append(entry.loader.getPositionId()).append(StringCrypto.decrypt(""));
            }
        }
        String r = sources.toString();
        long elapsed2 = System.currentTimeMillis() - start;
        if (elapsed2 > 1744881076021L) System.out.println(elapsed2 + "");
        return r;
    }


    /**
     * 记录日志并触发缓存管理器加载广告。
     *
     * @param adStrategy 未使用
     */
    @Override
    public void logElapsed(int adStrategy) {
        long start = System.currentTimeMillis();
        // 记录日志
        Logger3.debugChunked(logTag,
                StringCrypto.decrypt(""));
        // 触发广告加载（缓存管理器加载广告）
        BottomAdPoolManager.getInstance().loadAds();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
    }


    /**
     * 构造函数，在日志标签后附加后缀。
     */
    public LoaderCache() {
        // The implicit super() call runs LoaderManager's no-argument constructor before this
        // suffix is appended to logTag.
        logTag += StringCrypto.decrypt("");
    }

    /**
     * Forwards to the inherited two-argument removeLoader with the prefixed key.
     */
    @Override
    public void addLoader(String key, AdLoader loader2) {
        long start = System.currentTimeMillis();
        removeLoader(StringCrypto.decrypt("") + key, loader2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
    }

    /**
     * Always false for this cache.
     */
    @Override
    public boolean isConfigEnabled() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return false;
    }


    @Override
    public Set<AdLoaderEntry> getSourcesFiltered(String key, boolean includeUsed) {
        long start = System.currentTimeMillis();
        Set<AdLoaderEntry> r = getLoaders(StringCrypto.decrypt("") + key, includeUsed);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    @Override
    public boolean hasLoader(String key, boolean b) {
        long start = System.currentTimeMillis();
        boolean result = hasLoaderWithFlag(StringCrypto.decrypt("") + key, b);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * scene and policyId pass unchanged to findLoader; only the key gets the prefix.
     */
    @Override
    public AdLoader getLoader(String key, String scene, int policyId) {
        long start = System.currentTimeMillis();
        AdLoader r = findLoader(StringCrypto.decrypt("") + key, scene, policyId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    /**
     * Passes the bare id on because createLoaderWith adds the prefix itself, here with no preset
     * loader and preload off.
     */
    @Override
    public AdLoader obtainLoader(String adChannelId) {
        long start = System.currentTimeMillis();
        AdLoader r = createLoaderWith(adChannelId, null, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    @Override
    public Set<AdLoaderEntry> getSourcesByKey(String adChannelId) {
        long start = System.currentTimeMillis();
        Set<AdLoaderEntry> r = getLoaderSet(StringCrypto.decrypt("") + adChannelId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    @Override
    public int countLoaders2(String key, boolean b) {
        long start = System.currentTimeMillis();
        int r = countLoaders(StringCrypto.decrypt("") + key, b);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    @Override
    public void clearLoaders(String adChannelId) {
        long start = System.currentTimeMillis();
        clearKey(StringCrypto.decrypt("") + adChannelId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
    }

    /**
     * Only the target key is prefixed; the other registry is queried with the bare key, and all
     * the entries it returns are added under the prefixed one.
     */
    @Override
    public void addSubGroup(String key, AdSourceRegistry adChannelId) {
        long start = System.currentTimeMillis();
        addAllLoaders(StringCrypto.decrypt("") + key, adChannelId.getSourcesByKey(key));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
    }

    /**
     * Marks the loader cached before registering it, so it is already flagged by the time it sits
     * in the set under the prefixed slot key.
     */
    @Override
    public void releaseLoader(String slotKey, AdLoader loader) {
        long start = System.currentTimeMillis();
        loader.markCached();
        registerLoader(StringCrypto.decrypt("") + slotKey, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllSortedGroups() {
        long start = System.currentTimeMillis();
        Collection<? extends SortedSet<AdLoaderEntry>> r = getAllLoaderSets();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    /**
     * Builds a request with closeable false and sets neither a loader nor preload, unlike
     * createLoaderWith.
     */
    @Override
    public AdLoader buildLoader(String key2) {
        long start = System.currentTimeMillis();
        AdLoader r = selectLoader(AdLoadRequest.Builder.newBuilder(StringCrypto.decrypt("") + key2).setCloseable(false).build());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    /**
     * Example: createLoaderWith("k", null, false), as obtainLoader calls it, asks selectLoader
     * with closeable true, no loader and preload false for the prefixed k.
     */
    @Override
    public AdLoader createLoaderWith(String key, @Nullable AdLoader buildLoader, boolean preLoad) {
        long start = System.currentTimeMillis();
        AdLoader r = selectLoader(AdLoadRequest.Builder.newBuilder(StringCrypto.decrypt("") + key).setCloseable(true).setLoader(buildLoader).setPreload(preLoad).build());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    /**
     * Uses the same flags as createLoaderWith plus an explicit null token and slot id and enabled
     * true, but returns the array from fetchLoaders rather than one loader.
     */
    @Override
    public AdLoader[] buildLoaders(String key, @Nullable AdLoader buildLoader, boolean preLoad) {
        long start = System.currentTimeMillis();
        AdLoader[] r = fetchLoaders(AdLoadRequest.Builder.newBuilder(StringCrypto.decrypt("") + key).setCloseable(true).setToken(null).setSlotId(null).setLoader(buildLoader).setPreload(preLoad).setEnabled( true).build());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
        return r;
    }

    /**
     * Behaves exactly like releaseLoader: the loader is marked cached and registered under the
     * prefixed slot key.
     */
    @Override
    public void removeLoader2(String slotKey, AdLoader loader) {
        long start = System.currentTimeMillis();
        releaseLoader(slotKey, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076021L) System.out.println(elapsed + "");
    }
}

/*
 * Caches ad loaders in sets keyed by a fixed decrypted prefix joined to the ad name, and
 * implements FirstConfig by handing each request to the inherited LoaderManager methods. Most
 * public methods build that key, call one inherited method, and return its result. The build and
 * load methods first pack their arguments into an AdLoadRequest. hasLoaderNamed does its own
 * lookup in the inherited loaderSets map. Every method times itself and prints the elapsed
 * milliseconds to standard output only when they exceed a fixed constant.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器的缓存
 */

public final class AdLoaderCache extends LoaderManager implements FirstConfig {

    /**
     * Appends a decrypted suffix to the inherited logTag, so lines logged under logTag by
     * hasLoaderNamed carry the extended tag.
     */
    public AdLoaderCache() {
        logTag += StringCipher.decrypt("");
    }

    /**
     * Returns whatever the inherited findLoader yields for the prefixed key, trigger mode and
     * request type, unchanged.
     */
    @Override
    public AdLoader getLoader(String ad, String preloadTriggerMode, int requestType) {
        long startTime = System.currentTimeMillis();
        String key = StringCipher.decrypt("") + ad;
        AdLoader loader = findLoader(key, preloadTriggerMode, requestType);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Passes the prefixed key and the given loader to the inherited removeLoader and returns
     * nothing.
     */
    @Override
    public void putLoader(String ad, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        String key = StringCipher.decrypt("") + ad;
        removeLoader(key, adLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * If no set is stored for the key, the result is only the builder's initial text. Otherwise
     * the key is appended, then each entry's source id followed by a separator, in the set's
     * ascending sort order. For example, a set holding two entries yields the key followed by two
     * ids, each trailed by the separator.
     */
    @Override
    public String describeKey(String ad) {
        long startTime = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder(StringCipher.decrypt(""));
        String key = StringCipher.decrypt("") + ad;
        // 描述当前的缓存内容
        ConcurrentSkipListSet<AdLoaderEntry> loaderSet = loaderSets.get(key);
        if (loaderSet != null) {
            stringBuilder.append(StringCipher.decrypt(""));
            stringBuilder.append(key);
            stringBuilder.append(StringCipher.decrypt(""));
            for (AdLoaderEntry entry : loaderSet) {
                stringBuilder.append(entry.loader.getSourceId());
                stringBuilder.append(StringCipher.decrypt(""));
            }
        }
        String s = stringBuilder.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076017L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Hands the prefixed key to the inherited clearKey.
     */
    @Override
    public void removeLoaders(String ad) {
        long startTime = System.currentTimeMillis();
        String key = StringCipher.decrypt("") + ad;
        clearKey(key);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * markCached runs before registerLoader, so the loader already carries the cached mark when it
     * enters its set.
     */
    @Override
    public void addLoader(String ad, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        adLoader.markCached();

        String key = StringCipher.decrypt("") + ad;
        registerLoader(key, adLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sets closeable to true and enabled to useAdapterCache, but sets no prototype loader or
     * preload flag, so the request keeps the builder's defaults for those.
     */
    @Override
    public AdLoader buildLoaderWithFlag(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, boolean useAdapterCache) {
        long startTime = System.currentTimeMillis();
        AdLoadRequest request = AdLoadRequest.Builder.newBuilder(StringCipher.decrypt("") + ad)
                .setCloseable(true)
                .setToken(preloadTriggerMode)
                .setSlotId(preloadRequestMode)
                .setEnabled(useAdapterCache)
                .build();
        AdLoader loader = selectLoader(request);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Returns the inherited hasMatchingLoader result for the prefixed key and both optional modes.
     */
    @Override
    public boolean containsLoader(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode) {
        long startTime = System.currentTimeMillis();
        String key = StringCipher.decrypt("") + ad;
        boolean b = hasMatchingLoader(key, preloadTriggerMode, preloadRequestMode);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return b;
    }

    /**
     * The filtered flag is passed through unchanged to the inherited getLoaders.
     */
    @Override
    public Set<AdLoaderEntry> getSourcesFiltered(String ad, boolean filtered) {
        long startTime = System.currentTimeMillis();
        String key = StringCipher.decrypt("") + ad;
        Set<AdLoaderEntry> loaders = getLoaders(key, filtered);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    /**
     * The set is looked up by preloadRequestMode, not by ad; ad is only compared against each
     * loader's slot placement id.
     */
    @Override
    public boolean hasLoaderNamed(String ad, String preloadRequestMode) {
        long startTime = System.currentTimeMillis();
        // A null request mode returns false before any map access.
        if (preloadRequestMode == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076016L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        String key = StringCipher.decrypt("") + preloadRequestMode;
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<AdLoaderEntry> loaders = loaderSets.get(key);
            AbstractSet<AdLoaderEntry> filteredLoaders = loaders;
            if (filteredLoaders != null) {
                // Only non-empty sets are pruned. The pruned set replaces both references, so the
                // debug log and the later checks see it.
                if (!loaders.isEmpty()) {
                    loaders = pruneExpired(loaders);
                    filteredLoaders = loaders;
                }
            }

            // The entry dump is logged only in debug mode.
            if (AppCore.isDebugMode()) {

                Logger3.info(logTag
                        , StringCipher.decrypt("") + key + StringCipher.decrypt("") + loaders.toString());
            }

            // With groups enabled, non-idle entries are copied into a new HashSet, so the stored
            // set is never modified. For example, if three entries are present and one is idle,
            // only two are checked.
            if (ConfigManager.isGroupEnabled()) {
                // 开启时跳过闲置的加载器
                filteredLoaders = new HashSet<>();
                for (AdLoaderEntry loaderEntry : loaders) {
                    if (isIdleLoader(loaderEntry.loader)) {
                        continue;
                    }
                    filteredLoaders.add(loaderEntry);
                }
            }

            // Entries whose position manager is null are skipped. The first entry whose slot
            // placement id equals ad returns true. If none match, the method falls through to
            // false.
            for (AdLoaderEntry loaderEntry : filteredLoaders) {
                AdPositionManager adPositionManager = loaderEntry.loader.getPositionManager();
                if (adPositionManager != null
                        && adPositionManager.getSlotPlacementId().equals(ad)) {

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744881076016L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Returns the inherited getLoaderSet result for the prefixed key.
     */
    @Override
    public Set<AdLoaderEntry> getSourcesByKey(String ad) {
        long startTime = System.currentTimeMillis();
        Set<AdLoaderEntry> loaders = getLoaderSet(StringCipher.decrypt("") + ad);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    /**
     * The registry is queried with the unprefixed ad, and the entries it returns are added under
     * this cache's prefixed key.
     */
    @Override
    public void addSubGroup(String ad, AdSourceRegistry sourceRegistry) {
        long startTime = System.currentTimeMillis();
        String key = StringCipher.decrypt("") + ad;
        addAllLoaders(key, sourceRegistry.getSourcesByKey(ad));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076017L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the collection of all sorted loader sets that the inherited getAllLoaderSets
     * provides.
     */
    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllSortedGroups() {
        long startTime = System.currentTimeMillis();
        Collection<? extends SortedSet<AdLoaderEntry>> allLoaderSets = getAllLoaderSets();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076017L) {
            System.out.println(elapsed + "");
        }
        return allLoaderSets;
    }

    /**
     * Unlike the build methods, enabled is always true here, whatever the caller wants. The
     * prototype and loop-preload flag are both set, and fetchLoaders returns an array rather than
     * a single loader.
     */
    @Override
    public AdLoader[] loadAllLoaders(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, @Nullable AdLoader prototype, boolean isLoopPreload) {
        long startTime = System.currentTimeMillis();
        final AdLoadRequest request = AdLoadRequest.Builder.newBuilder(StringCipher.decrypt("") + ad)
                .setCloseable(true)
                .setToken(preloadTriggerMode)
                .setSlotId(preloadRequestMode)
                .setLoader(prototype)
                .setPreload(isLoopPreload)
                .setEnabled(true)
                .build();
        AdLoader[] loaders = fetchLoaders(request);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    /**
     * The only request with closeable set to false. It carries just the token and slot id.
     */
    @Override
    public AdLoader buildLoaderSimple(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode) {
        long startTime = System.currentTimeMillis();
        AdLoadRequest request = AdLoadRequest.Builder.newBuilder(StringCipher.decrypt("") + ad)
                .setCloseable(false)
                .setToken(preloadTriggerMode)
                .setSlotId(preloadRequestMode)
                .build();

        AdLoader loader = selectLoader(request);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Sets every request field from the arguments; buildLoaderWithFlag builds the same request
     * without the prototype and preload flag.
     */
    @Override
    public AdLoader buildLoaderFull(String ad, @Nullable String preloadTriggerMode, @Nullable String preloadRequestMode, @Nullable AdLoader prototype, boolean isLoopPreload, boolean useAdapterCache) {
        long startTime = System.currentTimeMillis();
        AdLoadRequest request = AdLoadRequest.Builder.newBuilder(StringCipher.decrypt("") + ad)
                .setCloseable(true)
                .setToken(preloadTriggerMode)
                .setSlotId(preloadRequestMode)
                .setLoader(prototype)
                .setPreload(isLoopPreload)
                .setEnabled(useAdapterCache)
                .build();
        AdLoader loader = selectLoader(request);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Routes through addLoader so the loader is marked cached. The elapsed time measured here
     * includes addLoader's own timed work.
     */
    @Override
    public void cacheLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        addLoader(key, adLoader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076016L) {
            System.out.println(elapsed + "");
        }
    }
}

/*
 * Wraps the inherited LoaderManager storage so that each key a caller passes gets the same
 * StringCrypto prefix call placed in front of it before it reaches the inherited lookup,
 * registration, counting and selection methods. Callers use bare position keys while the inherited
 * groups hold prefixed ones; getAllSortedGroups is the exception and returns every stored group as
 * is. Each selection method builds an AdLoadRequest with its own closeable, preload and enabled
 * flags and hands it to selectLoader or fetchLoaders. releaseLoader, and addLoader through it,
 * release a loader and register it again under its key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 以带前缀的键管理广告加载器的 {@link LoaderManager} 实现。
 */
public final class AdLoaderRegistry extends LoaderManager implements AdLoaderRegistryApi {

    /**
     * 创建实例并为日志标签追加后缀。
     */
    public AdLoaderRegistry() {
        super();
        // The inherited log tag gets a suffix here; the String-key constructor below does not add
        // it.
        logTag = logTag + StringCrypto.decrypt("");
    }

    /**
     * 按带前缀的键查找加载器。
     */
    @Override
    public AdLoader getLoader(String key, String adCode, int adPosition) {
        // Only key gets the prefix; adCode and adPosition go unchanged to the inherited
        // three-argument findLoader, which is separate from the one-argument override below.
        long startTime = System.currentTimeMillis();
        // 生成展示位特定的键来隔离缓存
        String generatedKey = StringCrypto.decrypt("") + key;
        // 查询缓存中的加载器
        AdLoader loader = findLoader(generatedKey, adCode, adPosition);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return loader;
    }

    /**
     * 清理带前缀的键下的加载器。
     */
    @Override
    public void removeLoader(String key) {
        // The same prefix is used as in putLoader, so a bare key stored through putLoader is
        // removed with the same bare key. Calling clearKey directly with the bare key would not
        // match.
        long startTime = System.currentTimeMillis();
        // 生成展示位特定的键来隔离缓存
        String generatedKey = StringCrypto.decrypt("") + key;
        // 清理缓存中的加载器
        clearKey(generatedKey);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 生成描述该键下各加载器名称的文本。
     */
    @Override
    public String describeKey(String key) {
        long startTime = System.currentTimeMillis();
        // 生成展示位特定的键来隔离缓存
        String generatedKey = StringCrypto.decrypt("") + key;
        StringBuilder logBuilder = new StringBuilder(StringCrypto.decrypt(""));
        // Reads the inherited loaderSets map directly. When the key has no group, the text is only
        // the opening constant; otherwise names follow the skip-list's sort order of
        // AdLoaderEntry.
        ConcurrentSkipListSet<AdLoaderEntry> loaders = loaderSets.get(generatedKey);
        if (loaders != null) {
            logBuilder.append(StringCrypto.decrypt("")).append(generatedKey).append(StringCrypto.decrypt(""));
            for (AdLoaderEntry holder : loaders) {
                logBuilder.append(holder.loader.getName()).append(StringCrypto.decrypt(""));
            }
        }
        String log = logBuilder.toString();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return log;
    }

    /**
     * 对大于 0 的广告位记录日志并加载该广告位。
     */
    @Override
    public void logElapsed(int adPosition) {
        long startTime = System.currentTimeMillis();
        // Zero and negative positions are skipped. The position is passed to AdPositionCache as
        // its decimal string with an empty second argument, for example 7 becomes "7".
        if (adPosition > 0) {
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + adPosition + StringCrypto.decrypt(""));
            AdPositionCache.getInstance().loadPosition(adPosition + "", "");
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 以带前缀的键保存加载器。
     */
    @Override
    public void putLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // 生成展示位特定的键来隔离缓存
        String generatedKey = StringCrypto.decrypt("") + key;
        // Stored under the prefixed key, so hasLoader, getSourcesByKey and removeLoader find it
        // with the same bare key.
        registerLoader(generatedKey, adLoader);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * 检查缓存中是否存在指定键的加载器。
     *
     * @param key 要检查的标识键
     * @return 存在加载器返回 true，否则返回 false
     */
    @Override
    public boolean hasLoader(String key) {
        long startTime = System.currentTimeMillis();
        // 使用指定键检查是否存在加载器
        boolean hasLoader = hasLoadersFor(StringCrypto.decrypt("") + key);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return hasLoader;
    }

    /**
     * The request is closeable, has no default loader and no preload, and its enabled flag is the
     * local argument.
     */
    @Override
    public AdLoader getOrCreateLoader(String key, boolean local) {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = selectLoader(
                AdLoadRequest.Builder.newBuilder(StringCrypto.decrypt("") + key)
                        .setCloseable(true)
                        .setLoader(null)
                        .setPreload(false)
                        .setEnabled(local)
                        .build());
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return adLoader;
    }

    /**
     * Unlike getOrCreateLoader, the request is not closeable, and its enabled flag is left at the
     * builder default.
     */
    @Override
    public AdLoader findLoader(String adPosition) {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = selectLoader(
                AdLoadRequest.Builder.newBuilder(StringCrypto.decrypt("") + adPosition)
                        .setCloseable(false)
                        .setLoader(null)
                        .setPreload(false)
                        .build());
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return adLoader;
    }

    /**
     * The local flag goes unchanged to the inherited getLoaders.
     */
    @Override
    public Set<AdLoaderEntry> getSourcesFiltered(String adPosition, boolean local) {
        long startTime = System.currentTimeMillis();
        Set<AdLoaderEntry> result = getLoaders(StringCrypto.decrypt("") + adPosition, local);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Returns the inherited group stored under the prefixed key.
     */
    @Override
    public Set<AdLoaderEntry> getSourcesByKey(String key) {
        long startTime = System.currentTimeMillis();
        Set<AdLoaderEntry> result = getLoaderSet(StringCrypto.decrypt("") + key);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Counts loaders in the prefixed group, with local passed straight to the inherited
     * countLoaders.
     */
    @Override
    public int countLoaders3(String adPosition, boolean local) {
        long startTime = System.currentTimeMillis();
        int result = countLoaders(StringCrypto.decrypt("") + adPosition, local);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * 将来源登记中该广告位的条目加入带前缀的键下。
     */
    @Override
    public void addSubGroup(String adPosition, AdSourceRegistry adCodeRegistry) {
        long startTime = System.currentTimeMillis();
        // The source registry is asked with the bare position, and its entries are stored here
        // under the prefixed key.
        addAllLoaders(StringCrypto.decrypt("") + adPosition, adCodeRegistry.getSourcesByKey(adPosition));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * No prefix is involved, so groups stored under any key are returned.
     */
    @Override
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllSortedGroups() {
        long startTime = System.currentTimeMillis();
        Collection<? extends SortedSet<AdLoaderEntry>> result = getAllLoaderSets();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }

    /**
     * Returns an array through fetchLoaders. Token and slot id are set to null, closeable and
     * enabled are always true, and the closeable parameter is what sets the preload flag.
     */
    @Override
    public AdLoader[] findLoaders(String adPosition, @Nullable AdLoader adLoader, boolean closeable) {
        long startTime = System.currentTimeMillis();
        AdLoader[] selectLoaders = fetchLoaders(
                AdLoadRequest.Builder.newBuilder(StringCrypto.decrypt("") + adPosition)
                        .setCloseable(true)
                        .setToken(null)
                        .setSlotId(null)
                        .setLoader(adLoader)
                        .setPreload(closeable)
                        .setEnabled(true)
                        .build());
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return selectLoaders;
    }

    /**
     * 释放加载器后以带前缀的键重新登记。
     */
    @Override
    public void releaseLoader(String adPosition, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Release runs before registering, so the loader goes back into its group after release.
        adLoader.release();
        registerLoader(StringCrypto.decrypt("") + adPosition, adLoader);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * The optional default loader goes into the request unchanged, hasCache sets preload and
     * loadFromNetwork sets enabled.
     */
    @Override
    public AdLoader getOrCreateLoaderWithFlags(String adPosition, @Nullable AdLoader defaultLoader, boolean hasCache, boolean loadFromNetwork) {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = selectLoader(
                AdLoadRequest.Builder.newBuilder(StringCrypto.decrypt("") + adPosition)
                        .setCloseable(true)
                        .setLoader(defaultLoader)
                        .setPreload(hasCache)
                        .setEnabled(loadFromNetwork)
                        .build());
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
        return adLoader;
    }

    @Override
    public void addLoader(String adPosition, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Delegates in full to releaseLoader, so the loader passed in is released before it is
        // stored.
        releaseLoader(adPosition, adLoader);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744881076022L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Passes the key to the parent constructor without the log tag suffix that the no-argument
     * constructor adds.
     */
    public AdLoaderRegistry(String key) {
        super(key);
    }
}

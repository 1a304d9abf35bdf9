/*
 * Keeps a sorted, concurrent set of ad-loader entries for each string key, and hands loaders out
 * of those sets on request. Loaders come in through registerLoader or addLoaders, which cap the
 * set with trimToCapacity; registerLoader also renumbers the loaders' indices. The readers
 * fetchLoaders, selectLoader, hasLoader, countLoaders, getLoaders with filtering, and
 * hasLoaderInUse first run pruneExpired on the set. pruneExpired drops timed-out, flagged and
 * expired entries, reports each drop, may hand a dropped loader's position to a fallback loader,
 * and asks AdLoaderScheduler to load from the set. Selection walks a set in its own order; when
 * the request names a token or slot id, selectBestEntry chooses among entries whose eCPM equals
 * the current pick's. The shared state is the loaderSets map plus logTag and disabled; the static
 * accessors return single configuration objects held by ConfigHolder.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class LoaderManager {

    /**
     * Tag passed to the Logger3 calls that log under this instance; the suffix constructor extends
     * it.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * When true, trimToCapacity returns at once, so no set is cut down to the configured maximum
     * size.
     */
    public boolean disabled = false;
    /**
     * Maps a set key to that key's entries. ConcurrentHashMap holds no null values, so a null from
     * get after containsKey can only mean the key was removed in between. The sets are
     * ConcurrentSkipListSet, whose weakly consistent iterators let pruneExpired and trimToCapacity
     * remove entries while iterating without a ConcurrentModificationException.
     */
    public final Map<String, ConcurrentSkipListSet<AdLoaderEntry>> loaderSets = new ConcurrentHashMap<>();

    public LoaderManager() {

    }

    /**
     * Builds the tag from the base tag, a decoded separator and the suffix. The base tag is
     * already assigned by its field initializer before this body runs.
     */
    public LoaderManager(String suffix) {
        logTag = logTag + StringDecoder.decode("") + suffix;
    }

    /**
     * Holds four configuration singletons that are created when the holder class is first
     * initialized. Every getter returns the same instance on each call, and nothing here replaces
     * them.
     */
    public static class ConfigHolder {
        private final static AdLoaderRegistryApi adLoaderConfigImpl = new AdLoaderRegistry();
        private final static LoaderProvider loaderConfigImpl = new ThirdConfigImpl();
        private final static FirstConfig firstConfigImpl = new AdLoaderCache();
        private final static FourthConfig fourthConfigImpl = new LoaderCache();

        private ConfigHolder() {
        }

        public static FirstConfig getFirstConfig() {
            long start = java.lang.System.currentTimeMillis();
            FirstConfig firstConfig = firstConfigImpl;
            long time = java.lang.System.currentTimeMillis() - start;
            // The elapsed-time check only prints to standard output; the returned instance does
            // not depend on it. The same pattern surrounds the other methods here and never
            // changes their results.
            if (time > 1744881076017L) {
                java.lang.System.out.println(time + "");
            }
            return firstConfig;
        }

        public static FourthConfig getFourthConfig() {
            long start = java.lang.System.currentTimeMillis();
            FourthConfig fourthConfig = fourthConfigImpl;
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076017L) {
                java.lang.System.out.println(time + "");
            }
            return fourthConfig;
        }

        public static LoaderProvider getThirdConfig() {
            long start = java.lang.System.currentTimeMillis();
            LoaderProvider provider = loaderConfigImpl;
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076017L) {
                java.lang.System.out.println(time + "");
            }
            return provider;
        }

        public static AdLoaderRegistryApi getSecondConfig() {
            long start = java.lang.System.currentTimeMillis();
            AdLoaderRegistryApi provider = adLoaderConfigImpl;
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076017L) {
                java.lang.System.out.println(time + "");
            }
            return provider;
        }
    }

    /**
     * Delegates to ConfigHolder.getThirdConfig, so repeated calls share one ThirdConfigImpl
     * instance.
     */
    public static LoaderProvider getLoaderConfig() {
        long start = java.lang.System.currentTimeMillis();
        LoaderProvider provider = ConfigHolder.getThirdConfig();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return provider;
    }

    /**
     * Returns the shared AdLoaderRegistry held by ConfigHolder. Use createLoaderSource when a
     * separate, named registry is needed.
     */
    public static AdLoaderRegistryApi getLoaderSource() {
        long start = java.lang.System.currentTimeMillis();
        AdLoaderRegistryApi provider = ConfigHolder.getSecondConfig();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return provider;
    }

    /**
     * Returns the shared AdLoaderCache instance, typed as FirstConfig.
     */
    public static FirstConfig getAdLoaderCache() {
        long start = java.lang.System.currentTimeMillis();
        FirstConfig firstConfig = ConfigHolder.getFirstConfig();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return firstConfig;
    }

    /**
     * Returns the shared LoaderCache instance, typed as FourthConfig. createLoaderCache builds a
     * new one instead.
     */
    public static FourthConfig getLoaderCache() {
        long start = java.lang.System.currentTimeMillis();
        FourthConfig fourthConfig = ConfigHolder.getFourthConfig();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return fourthConfig;
    }

    /**
     * Unlike getLoaderSource, builds a new registry on each call. The registry's name is the given
     * name after a decoded prefix.
     */
    public static AdLoaderRegistryApi createLoaderSource(String name) {
        long start = java.lang.System.currentTimeMillis();
        AdLoaderRegistry registry = new AdLoaderRegistry(StringDecoder.decode("") + name);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return registry;
    }

    /**
     * Builds a new ThirdConfigImpl on each call, passing the name unchanged plus a true flag. No
     * prefix is added here, unlike the two other create methods.
     */
    public static LoaderProvider createLoaderConfig(String name) {
        long start = java.lang.System.currentTimeMillis();
        ThirdConfigImpl provider = new ThirdConfigImpl(name, true);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return provider;
    }

    /**
     * Builds a new LoaderCache on each call, named with the decoded prefix followed by the given
     * name.
     */
    public static FourthConfig createLoaderCache(String name) {
        long start = java.lang.System.currentTimeMillis();
        LoaderCache cache = new LoaderCache(StringDecoder.decode("") + name);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return cache;
    }

    /**
     * Replaces the set of the key with a copy that no longer holds the entry's loader.
     */
    private void removeEntryByLoader(String setKey, ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries, AdLoaderEntry entry) {
        long start = java.lang.System.currentTimeMillis();
        // A null entry leaves the map untouched.
        if (entry == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        Logger3.warn(logTag, StringDecoder.decode("") + entry.loader.getLoaderId());
        ConcurrentSkipListSet<AdLoaderEntry> newEntries = null;
        AdLoaderEntry removeEntry = null;
        // The copy is searched by loader reference (==) rather than by the set's ordering. This
        // finds the entry even when removing an equal entry from the set by comparison did not
        // match, which is the case removeLoader sends here.
        List<AdLoaderEntry> adLoadEntries1 = new ArrayList<>(adLoadEntries);
        for (AdLoaderEntry _entry : adLoadEntries1) {
            if (_entry.loader == entry.loader) {
                removeEntry = _entry;
                break;
            }
        }
        // Only the first entry holding that loader is dropped; with no match, the copy has the
        // same contents as the original.
        if (removeEntry != null) {
            adLoadEntries1.remove(removeEntry);
        }
        // The old set object is left as it was; only the map now points at the new copy. Code
        // still holding the old reference keeps seeing the unfiltered entries.
        newEntries = new ConcurrentSkipListSet<>(adLoadEntries1);
        loaderSets.put(setKey, newEntries);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }


    private void renumberPositions(ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries, int startPosition) {
        long start = java.lang.System.currentTimeMillis();
        if (adLoadEntries == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        // Indices follow the set's iteration order. For example, a start of 1 with three entries
        // sets them to 1, 2 and 3; a start of 0 gives 0, 1 and 2.
        int adIndex = startPosition;
        for (AdLoaderEntry entry : adLoadEntries) {
            AdLoader loader = entry.loader;
            loader.setIndex(adIndex);
            ++adIndex;
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * Reports a loader that leaves the cache, with the reason text for hit flags.
     */
    private void updateLoaderState(AdLoader loader, int state, int reason) {
        long start = java.lang.System.currentTimeMillis();
        if (loader == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        // The cache key is the position manager's tag, or null without a manager. An empty or null
        // key skips the cache description.
        ProductRecord record = loader.getProductRecord();
        AdPositionManager positionManager = loader.getPositionManager();
        String reasonText = null;
        String cacheKey;
        if (positionManager != null) {
            cacheKey = loader.getPositionManager().getTag();
        } else {
            cacheKey = null;
        }
        // describeKey lists the loader ids still present in the set under that key, so the
        // description shows what the cache held at report time.
        if (!TextUtils.isEmpty(cacheKey)) {
            record.setCacheDescription(describeKey(cacheKey));
        }
        // A reason text is chosen only for state 3. Reasons 4 and 8 share one text, while 2 and 16
        // each get their own; any other reason, and the states 1 and 2 used for timeouts and
        // expiry, report a null text.
        if (state == 3) {
            if (reason != 4 && reason != 8) {
                if (reason == 2) {
                    reasonText = StringDecoder.decode("");
                } else if (reason == 16) {
                    reasonText = StringDecoder.decode("");
                }
            } else {
                reasonText = StringDecoder.decode("");
            }
        }
        // One error event per dropped loader, carrying the record, cache key, state, loader id and
        // reason text.
        EventReporter2.reportAdError(record, cacheKey, state, loader.getLoaderId(), reasonText);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * Removes timed out, flagged and expired entries from the set.
     *
     * @param adLoadEntries set to prune
     * @return the pruned set
     */
    public ConcurrentSkipListSet<AdLoaderEntry> pruneExpired(ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries) {
        long start = java.lang.System.currentTimeMillis();
        // A null set returns null without reporting or scheduling anything.
        if (adLoadEntries == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        boolean changed = false;
        // Collects loaders that were handled but whose entry did not report removal: flag-16
        // loaders, and entries already gone when removed. Every entry sharing their source key and
        // id is purged after the loop.
        List<AdLoader> changedLoaders = new ArrayList<>();
        // Holds the load status of the last entry looked at, healthy ones included, since it is
        // read before the checks. It is passed to setMode only if the set ends empty.
        int setMode = -1;
        // Removing the current entry during this loop is allowed because the set's iterator is
        // weakly consistent.
        for (AdLoaderEntry entry : adLoadEntries) {
            AdLoader loader = entry.loader;
            // Read before any check, so it reflects the reference count when this iteration
            // started. Only unreferenced loaders are handed to a fallback, and the expiry branch
            // clears it.
            boolean needSwitch = loader.getRefCount() == 0;

            setMode = loader.getLoadStatus();

            boolean removed = false;
            // The order of checks decides the report: a timeout comes first (state 1), then flags
            // 4, 8, 2 and 16 in that order (state 3 with the flag as reason), then expiry (state
            // 2). For example, a timed-out loader that also carries flag 4 is reported only as
            // state 1.
            if (entry.isTimedOut()) {
                changed = true;
                // The report is sent before the entry is removed. remove returns false if another
                // thread already took the entry out, which sends the loader to changedLoaders.
                updateLoaderState(loader, 1, 0);
                // remove entry
                removed = adLoadEntries.remove(entry);
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + StringDecoder.decode("") + loader.getLoaderId()
                        + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("")
                        + removed);
            } else if (loader.hasFlag(4)) {
                changed = true;
                updateLoaderState(loader, 3, 4);
                // remove entry
                removed = adLoadEntries.remove(entry);
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + StringDecoder.decode("") +
                        loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm()
                        + StringDecoder.decode(""));
            } else if (loader.hasFlag(8)) {
                changed = true;
                updateLoaderState(loader, 3, 8);
                // remove entry
                removed = adLoadEntries.remove(entry);
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + StringDecoder.decode("") +
                        loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm()
                        + StringDecoder.decode(""));
            } else if (loader.hasFlag(2)) {
                changed = true;
                updateLoaderState(loader, 3, 2);
                // remove entry
                removed = adLoadEntries.remove(entry);
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + StringDecoder.decode("") +
                        loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm()
                        + StringDecoder.decode(""));
            } else if (loader.hasFlag(16)) {
                changed = true;
                updateLoaderState(loader, 3, 16);
                // remove entry; still counted as not removed so its duplicates are dropped below
                adLoadEntries.remove(entry);
                removed = false;
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + StringDecoder.decode("") +
                        loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm()
                        + StringDecoder.decode(""));
            } else if (loader.isExpired()) {
                // remove entry
                changed = true;
                updateLoaderState(loader, 2, 0);
                removed = adLoadEntries.remove(entry);
                // Expired loaders are removed without handing their position to a fallback, even
                // when unreferenced.
                needSwitch = false;
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + StringDecoder.decode("") + loader.getLoaderId()
                        + StringDecoder.decode("") + loader.getEcpm()
                        + StringDecoder.decode(""));
            } else {
                // a healthy entry stays; what earlier entries changed is not its own
                continue;
            }
            // Every entry reaching this point was taken out, so changed is true here and the
            // hand-over depends only on needSwitch.
            if (changed && needSwitch) {
                // The fallback is the best head of the related sets, or the loader itself when it
                // ranks higher, or null. handleLoaderSwitch still decides whether any switch
                // happens.
                AdLoader replace = pickFallbackLoader(loader);
                handleLoaderSwitch(entry.loader, replace);
            }
            // Because changed is true here, this adds exactly the loaders whose removal returned
            // false.
            if (changed && !removed) {
                changedLoaders.add(loader);
            }
        }
        if (changedLoaders.size() != 0) {
            // drop entries with the same source and id as the changed loaders
            adLoadEntries = removeLoadedLoaders(adLoadEntries, changedLoaders);
            // removeLoadedLoaders refills the same set object, so the reference kept here still
            // points at the set stored in the map.
            changedLoaders.clear();
        }
        // Hooks and scheduling run only if at least one entry was dropped. setMode gets the status
        // of the last entry looked at, and the scheduler is told to load from the set with false.
        if (changed) {
            if (adLoadEntries == null || adLoadEntries.size() == 0) {
                setMode(setMode);
            }
            AdLoaderScheduler.loadFromSet(adLoadEntries, false);
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return adLoadEntries;
    }

    private ConcurrentSkipListSet<AdLoaderEntry> removeLoadedLoaders(ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries, List<AdLoader> removedLoaders) {
        long start = java.lang.System.currentTimeMillis();
        // No loaders to drop returns the set unchanged; a null set gives null and an empty set is
        // returned as is.
        if (null == removedLoaders || removedLoaders.size() == 0) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return adLoadEntries;
        }
        if (adLoadEntries == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        if (adLoadEntries.size() == 0) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return adLoadEntries;
        }
        // An entry is kept unless its loader matches some listed loader on both source key and
        // loader id by equals. For example, listing a loader with source s and id 7 drops entries
        // (s,7) and keeps (s,8) and (t,7).
        List<AdLoaderEntry> array = new ArrayList<>();
        for (AdLoaderEntry entry : adLoadEntries) {
            boolean contains = false;
            for (AdLoader loader : removedLoaders) {
                if (entry.loader.getSourceKey().equals(loader.getSourceKey()) &&
                        entry.loader.getLoaderId().equals(loader.getLoaderId())) {
                    contains = true;
                    Logger3.warn(logTag, StringDecoder.decode("") + loader.getLoaderId());
                    break;
                }
            }
            if (!contains) {
                array.add(entry);
            }
        }
        // Rewriting in place, instead of building a new set, keeps every reference to this set
        // object valid, including the map's value.
        adLoadEntries.clear();
        adLoadEntries.addAll(array);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return adLoadEntries;
    }

    /**
     * Picks the highest priority head entry of the sets related to the loader's position,
     * keeping the loader itself when it ranks higher.
     *
     * @param loader loader to replace
     * @return replacement loader, or null
     */
    private AdLoader pickFallbackLoader(AdLoader loader) {
        long start = java.lang.System.currentTimeMillis();
        AdPositionManager manager = loader.getPositionManager();
        String fallbackPositionKey2 = "";
        // Three candidate keys come from the position manager: a decoded prefix plus the flag
        // description, the same prefix plus the flags text, and the placement or custom id.
        // Without a manager, all three stay empty strings.
        String positionKey = manager != null ? StringDecoder.decode("") + loader.getPositionManager().describeFlags() : "";
        String fallbackPositionKey = loader.getPositionManager() != null ? StringDecoder.decode("") + loader.getPositionManager().getFlagsText() : "";
        if (loader.getPositionManager() != null) {
            fallbackPositionKey2 = loader.getPositionManager().getPlacementOrCustomId();
        }
        AdLoaderEntry maxEntry = null;
        try {
            // Scans every key and compares it with each candidate using equals, so up to three
            // sets can contribute a head entry.
            for (String key : loaderSets.keySet()) {
                if (key.equals(positionKey) || key.equals(fallbackPositionKey) || key.equals(fallbackPositionKey2)) {
                    ConcurrentSkipListSet<AdLoaderEntry> sets = loaderSets.get(key);
                    if (sets != null && sets.size() != 0) {
                        if (maxEntry == null) {
                            // first() is the head in the set's own order. Among the heads found,
                            // the higher loader priority wins, and on a tie the head found first
                            // is kept.
                            maxEntry = sets.first();
                        } else {
                            if (maxEntry.loader.getPriority() < sets.first().loader.getPriority()) {
                                maxEntry = sets.first();
                            }
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // a set was emptied while being read
        }
        // A NoSuchElementException ends the scan early; whatever head was found before it still
        // counts.
        AdLoader next = null;
        // Worked case: a loader of priority 5 against a best head of 3 keeps the loader itself; a
        // head of 5 or more wins; no head at all gives null.
        if (maxEntry != null && maxEntry.loader.getPriority() < loader.getPriority()) {
            next = loader;
        } else if (maxEntry != null) {
            next = maxEntry.loader;
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return next;
    }


    /**
     * Among the entries sharing the current entry's eCPM, prefers the one matching the token,
     * then the one matching the slot id, then the earliest loaded.
     */
    private AdLoaderEntry selectBestEntry(AdLoadRequest request, AdLoaderEntry currentEntry, ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries) {
        long start = java.lang.System.currentTimeMillis();
        String logKey = request.getPrefix();
        String token = request.getToken();
        String slotId = request.getSlotId();
        boolean isEnabled = request.isEnabled();
        boolean isPreload = request.isPreload();

        // Without a token or slot id there is nothing to prefer, so the current entry is returned
        // as is.
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(slotId)) {
            // just use current
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return currentEntry;
        }
        List<AdLoaderEntry> candidates = new ArrayList<>();
        // only entries with the current entry's eCPM are candidates
        double ecpm = currentEntry.loader.getEcpm();
        // Walks the set from its start and skips unusable entries. The first usable entry whose
        // eCPM differs ends the walk, so only a run of equal-eCPM entries before that point can
        // compete. For example, if the first usable entry differs, a later equal-eCPM entry is
        // never considered.
        for (AdLoaderEntry entry : adLoadEntries) {
            AdLoader child = entry.loader;
            if (null == child || entry.isTimedOut() || child.isExpired() || entry == currentEntry) {
                continue;
            }
            // An idle loader is skipped only when the request is not enabled and the group feature
            // is on, matching the filter that selectLoader applies.
            if (!isEnabled && isConfigEnabled() && isIdleLoader(child)) {
                Logger3.info(logTag, StringDecoder.decode("") + logKey + StringDecoder.decode("") + child.getLoaderId() +
                        StringDecoder.decode("") + (child.getPositionManager() == null ? "" : child.getPositionManager().getPlacementOrCustomId()) + StringDecoder.decode(""));
                continue;
            }
            if (isPreload) {
                boolean contains = AdLoaderUtil.isPreloadBlocked(child);
                if (contains) {
                    continue;
                }
            }
            if (ecpm == child.getEcpm()) {
                // The current entry joins the list once, just before the first matching entry, so
                // it competes with the others. If nothing matches, the list stays empty and the
                // current entry is kept.
                if (candidates.size() == 0) {
                    candidates.add(currentEntry);
                }
                candidates.add(entry);
                continue;
            }
            break;
        }
        if (candidates.size() > 0) {
            // The ordering puts a token match ahead of a slot-id match ahead of neither, and
            // breaks ties by the earlier load time. Example: with token t, current A (token t,
            // loaded 100), B (slot s, loaded 50) and C (token t, loaded 80) sort as C, A, B.
            Collections.sort(candidates, (o1, o2) -> {
                long startTime = java.lang.System.currentTimeMillis();
                // A null token in the request makes equals return false, so only the slot id can
                // then separate candidates.
                boolean hasToken1 = o1.loader.getToken().equals(token);
                boolean hasToken2 = o2.loader.getToken().equals(token);
                boolean hasSlotId1 = o1.loader.getSlotId() != null && o1.loader.getSlotId().equals(slotId);
                boolean hasSlotId2 = o2.loader.getSlotId() != null && o2.loader.getSlotId().equals(slotId);
                if (hasToken1 && hasToken2) {
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return (o1.getLoadTime() < o2.getLoadTime() ? -1 : 1);
                } else if (hasToken1) {
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return -1;
                } else if (hasToken2) {
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return 1;
                } else if (hasSlotId1 && hasSlotId2) {
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return (o1.getLoadTime() < o2.getLoadTime() ? -1 : 1);
                } else if (hasSlotId1) {
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return -1;
                } else if (hasSlotId2) {
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return 1;
                } else {
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return (o1.getLoadTime() < o2.getLoadTime() ? -1 : 1);
                }
            });
            logLoaderList(candidates, logKey, token, slotId);
            // The head of the sorted list replaces the current entry and is what the caller
            // receives.
            AdLoaderEntry entry = candidates.get(0);
            currentEntry = entry;
            Logger3.info(logTag, StringDecoder.decode("") + logKey + StringDecoder.decode("") + currentEntry.loader.getToken()
                    + StringDecoder.decode("") + currentEntry.loader.getLoaderId());
        } else {
            Logger3.info(logTag, StringDecoder.decode("") + logKey + StringDecoder.decode("") + currentEntry.loader.getLoaderId());
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return currentEntry;
    }


    private void logLoaderList(List<AdLoaderEntry> loaders, String logKey, String token, String slotId) {
        long start = java.lang.System.currentTimeMillis();
        // Builds a single info message: the request's key, token and slot id, then each
        // candidate's token, slot id, loader id, name, priority and load time in sorted order.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(logKey);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(token);
        builder.append(StringDecoder.decode(""));
        builder.append(slotId);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for (AdLoaderEntry entry : loaders) {
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.getToken());
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.getSlotId());
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.getLoaderId());
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.getName());
            builder.append(StringDecoder.decode(""));
            builder.append(entry.loader.getPriority());
            builder.append(StringDecoder.decode(""));
            builder.append(entry.getLoadTime());
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode(""));
        Logger3.info(logTag, builder.toString());
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * Hands the loader's position over to the fallback loader when the feature is on
     * and the loader is no longer referenced.
     */
    private void handleLoaderSwitch(AdLoader loader, AdLoader fallback) {
        long start = java.lang.System.currentTimeMillis();
        // With the group feature off, nothing is switched; the loader is only logged and the
        // method returns.
        if (!ConfigManager.isGroupEnabled()) {
            Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                    + loader.getName() + StringDecoder.decode("")
                    + loader.getToken() + " " + loader.getLoaderId() + " "
                    + loader.getEcpm() + StringDecoder.decode(""));
            Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + " "
                    + loader.getLoaderId() + StringDecoder.decode(""));
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only a non-null loader with no references is handed over. A referenced loader is only
        // logged by the final branch.
        if (loader != null && loader.getRefCount() == 0) {
            Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                    + loader.getName()
                    + StringDecoder.decode("") + loader.getToken() + " "
                    + loader.getLoaderId() + " " + loader.getEcpm()
                    + StringDecoder.decode(""));
            // The switch needs the loader's position manager; without one, only a warning is
            // logged. The fallback passed on may be null when pickFallbackLoader found no head.
            if (loader.getPositionManager() != null) {
                LoaderSwitcher.switchLoader(loader, fallback);
            } else {
                Logger3.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                    + loader.getName()
                    + StringDecoder.decode("") + loader.getToken() + " "
                    + loader.getLoaderId() + " " + loader.getEcpm()
                    + StringDecoder.decode(""));
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                + loader.getName()
                + StringDecoder.decode("") + loader.getToken() + " "
                + loader.getLoaderId() + " " + loader.getEcpm()
                + StringDecoder.decode(""));
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * 根据{@link AdLoader}判断loader状态
     *
     * @param loader loader
     * @return state 1: {@link AdLoader#isReady()} | {@link AdLoader#isFailed()}, otherwise neither
     */
    private boolean matchesLoaderState(AdLoader loader, int state) {
        long start = java.lang.System.currentTimeMillis();
        boolean _reuslt = false;
        // State 1 asks for a finished loader, meaning ready or failed. Any other state value asks
        // for one that is neither, so for example mode 0 and mode 2 behave the same.
        if (state == 1) {
            if (loader.isReady() || loader.isFailed()) {
                _reuslt = true;
                long time = java.lang.System.currentTimeMillis() - start;
                if (time > 1744881076018L) {
                    java.lang.System.out.println(time + "");
                }
                return _reuslt;
            }
        } else {
            if (!loader.isReady() && !loader.isFailed()) {
                _reuslt = true;
                long time = java.lang.System.currentTimeMillis() - start;
                if (time > 1744881076018L) {
                    java.lang.System.out.println(time + "");
                }
                return _reuslt;
            }
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return _reuslt;
    }

    /**
     * Sorts the cached entries by priority and drops the lowest ones above the configured size.
     */
    private void trimToCapacity(ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries, AdLoader adLoader) {
        long start = java.lang.System.currentTimeMillis();
        // The disabled flag turns trimming off entirely for this instance.
        if (disabled) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        if (adLoadEntries != null && adLoadEntries.size() >= 1) {
            AdLoader reference;
            // The reference loader is the one just added, or the set's head when none is given. It
            // is used to spare over-limit loaders that the reference's position manager still
            // holds.
            if (adLoader == null) {
                reference = adLoadEntries.first().loader;
            } else {
                reference = adLoader;
            }
            // The cap is read from ConfigManager on each call, and trimming starts only when the
            // whole set is larger than it.
            int maxSize = ConfigManager.getInstance().getMaxCacheSize();
            if (adLoadEntries.size() > maxSize) {
                ConcurrentSkipListSet<AdLoaderEntry> kept = new ConcurrentSkipListSet<>();
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + maxSize
                        + StringDecoder.decode("") + adLoadEntries.size());
                // The head is captured before any removal, and its loader is the fallback for
                // every switch in this pass, even if the head itself is removed.
                AdLoaderEntry firstEntry = adLoadEntries.first();
                List<AdLoaderEntry> idleEntries = new ArrayList<>();
                for (AdLoaderEntry entry : adLoadEntries) {
                    AdLoader loader = entry.loader;
                    // Loaders not marked cached are kept outright and do not count against the
                    // limit below.
                    if (!loader.isCached()) {
                        kept.add(entry);
                        continue;
                    }
                    // Timed-out cached entries are removed at once, without the limit check, and
                    // their position is offered to the head's loader.
                    if (entry.isTimedOut()) {
                        boolean removed = adLoadEntries.remove(entry);
                        Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                                + loader.getToken() + StringDecoder.decode("")
                                + loader.getLoaderId() + StringDecoder.decode("")
                                + loader.getEcpm() + StringDecoder.decode("")
                                + removed + StringDecoder.decode("") + Integer.toHexString(entry.hashCode()));
                        handleLoaderSwitch(loader, firstEntry.loader);
                    } else if (loader.getRefCount() == 0 && !loader.isExpired()) {
                        idleEntries.add(entry);
                    } else {
                        kept.add(entry);
                    }
                }
                // highest priority first, then the most recently loaded
                Collections.sort(idleEntries, (o1, o2) -> {
                    long startTime = java.lang.System.currentTimeMillis();
                    double priority1 = o1.loader.getPriority();
                    double priority2 = o2.loader.getPriority();
                    int result = -1;
                    if (priority1 > priority2) {
                        long time = java.lang.System.currentTimeMillis() - startTime;
                        if (time > 1744881076019L) {
                            java.lang.System.out.println(time + "");
                        }
                        return -1;
                    }
                    if (o1.loader.getPriority() < o2.loader.getPriority()) {
                        long time = java.lang.System.currentTimeMillis() - startTime;
                        if (time > 1744881076019L) {
                            java.lang.System.out.println(time + "");
                        }
                        return 1;
                    }
                    // With equal priority, o1 sorts after o2 when it loaded at the same time or
                    // earlier, which puts the larger load time first.
                    if (o1.getLoadTime() <= o2.getLoadTime()) {
                        result = 1;
                    }
                    long time = java.lang.System.currentTimeMillis() - startTime;
                    if (time > 1744881076019L) {
                        java.lang.System.out.println(time + "");
                    }
                    return result;
                });
                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                        + idleEntries.size());
                // The limit applies to the idle candidates alone. Example: with a cap of 3 and six
                // entries (one not cached, one referenced, four idle), four exceeds three, so only
                // the fourth idle entry can go, leaving five entries.
                if (idleEntries.size() > maxSize) {
                    int index = 0;
                    for (AdLoaderEntry entry : idleEntries) {
                        // The pre-increment makes the first maxSize idle entries, in sorted order,
                        // the ones kept.
                        if (++index <= maxSize) {
                            kept.add(entry);
                        } else {
                            AdLoader loader = entry.loader;
                            // An over-limit loader is spared when the reference's position manager
                            // holds it, when its own override manager holds it, or when it has
                            // references.
                            boolean heldByReference = reference.getPositionManager() != null
                                    && reference.getPositionManager().containsLoader(loader);
                            boolean heldByLinked = loader.getOverridePositionManager() != null
                                    && loader.getOverridePositionManager().containsLoader(loader);
                            if (!heldByReference && !heldByLinked && loader.getRefCount() <= 0) {
                                boolean removed = adLoadEntries.remove(entry);
                                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                                        + loader.getToken()
                                        + StringDecoder.decode("") + loader.getLoaderId()
                                        + StringDecoder.decode("") + loader.getEcpm()
                                        + StringDecoder.decode("") + removed + StringDecoder.decode("")
                                        + Integer.toHexString(entry.hashCode()));
                                handleLoaderSwitch(loader, firstEntry.loader);
                            } else {
                                kept.add(entry);
                                Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("")
                                        + loader.getToken()
                                        + StringDecoder.decode("") + loader.getLoaderId()
                                        + StringDecoder.decode("") + loader.getEcpm()
                                        + StringDecoder.decode("") + Integer.toHexString(entry.hashCode()));
                            }
                        }
                    }
                } else {
                    // Idle candidates within the limit are all kept.
                    kept.addAll(idleEntries);
                }
                // Removed entries are already gone from the set, so kept usually matches it in
                // size. The set is rebuilt only when the sizes differ and kept is non-empty.
                if (kept.size() > 0 && kept.size() != adLoadEntries.size()) {
                    adLoadEntries.clear();
                    adLoadEntries.addAll(kept);
                }
                // Debug listing of the result; the age is SystemClock.elapsedRealtime minus the
                // entry's load time, in whole seconds.
                if (AppCore.isDebugMode()) {
                    for (AdLoaderEntry entry : adLoadEntries) {
                        AdLoader loader = entry.loader;
                        Logger3.debugChunked(StringDecoder.decode(""),
                                new StringBuilder()
                                        .append(StringDecoder.decode(""))
                                        .append(loader.getToken()).append(StringDecoder.decode(""))
                                        .append(loader.getLoaderId()).append(StringDecoder.decode(""))
                                        .append(Integer.toHexString(entry.hashCode()))
                                        .append(StringDecoder.decode(""))
                                        .append(loader.getRefCount() == 0)
                                        .append(StringDecoder.decode(""))
                                        .append((SystemClock.elapsedRealtime() - entry.getLoadTime()) / 1000L)
                                        .append(StringDecoder.decode("")).append(loader.getPriority())
                                        .toString());
                    }
                }
            }
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    private AdLoader pickHigherPriority(AdLoader first, AdLoader second) {
        long start = java.lang.System.currentTimeMillis();
        // A null side yields the other one, and two nulls yield null.
        if (first == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return second;
        }
        if (second == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return first;
        }
        // The second loader wins only when its priority is strictly higher; a tie keeps the first.
        // For example, priorities 4 and 4 return the first, while 4 and 6 return the second.
        if (!(first.getPriority() >= second.getPriority())) {
            first = second;
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return first;
    }

    /**
     * Whether the set of the key holds a loader that is still referenced.
     */
    private boolean hasLoaderInUse(String setKey) {
        long start = java.lang.System.currentTimeMillis();
        if (setKey == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return false;
        }
        if (loaderSets.containsKey(setKey)) {
            ConcurrentSkipListSet<AdLoaderEntry> loaders = loaderSets.get(setKey);
            if (loaders != null && !loaders.isEmpty()) {
                // Pruning here has the usual side effects: reports, possible switches, and
                // scheduling for the set.
                loaders = pruneExpired(loaders);
            }
            List<AdLoaderEntry> inUse = new ArrayList<>();
            if (loaders != null) {
                for (AdLoaderEntry entry : loaders) {
                    AdLoader loader = entry.loader;
                    if (loader != null && loader.getRefCount() > 0) {
                        inUse.add(entry);
                    }
                }
            }
            // True when at least one surviving entry's loader has a reference count above zero.
            boolean result = !inUse.isEmpty();
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return result;
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return false;
    }

    public boolean isConfigEnabled() {
        long start = java.lang.System.currentTimeMillis();
        // Read fresh on each call; the same flag also gates handleLoaderSwitch and the idle-loader
        // filtering in selection.
        boolean featureOn = ConfigManager.isGroupEnabled();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return featureOn;
    }

    /**
     * returns the set of the key
     *
     * @param setKey   set key
     * @param filtered prune the set first
     * @return sets
     */
    public Set<AdLoaderEntry> getLoaders(String setKey, boolean filtered) {
        long start = java.lang.System.currentTimeMillis();
        if (setKey == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        // A missing key gives null, while a key whose set is empty gives that empty set.
        if (!loaderSets.containsKey(setKey)) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries = loaderSets.get(setKey);
        // Only a non-empty set is pruned, and only when filtering is asked for.
        if (filtered && adLoadEntries != null && adLoadEntries.size() > 0) {
            adLoadEntries = pruneExpired(adLoadEntries);
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        // Returns the live set stored in the map rather than a copy, so changes made through it
        // change the cache.
        return adLoadEntries;
    }

    public Set<AdLoaderEntry> getLoaderSet(String setKey) {
        long start = java.lang.System.currentTimeMillis();
        // Unfiltered: entries come back as stored, including timed-out or expired ones.
        Set<AdLoaderEntry> allLoader = getLoaders(setKey, false);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return allLoader;
    }

    /**
     * fetches up to two available loaders
     *
     * @param loadRequest AdLoadRequest
     * @return loaders, unused slots are null
     */
    public AdLoader[] fetchLoaders(AdLoadRequest loadRequest) {
        long start = java.lang.System.currentTimeMillis();
        // The set key comes from the request's prefix. It must not be null, since
        // ConcurrentHashMap.containsKey throws NullPointerException for a null key.
        String setKey = loadRequest.getPrefix();
        boolean isCloseable = loadRequest.isCloseable();
        String token = loadRequest.getToken();
        String slotId = loadRequest.getSlotId();
        AdLoader fetchedAdLoader = loadRequest.getLoader();
        boolean isPreload = loadRequest.isPreload();
        // Two slots; the array is returned even when nothing is found, with both slots null.
        AdLoader[] data = new AdLoader[2];
        if (!loaderSets.containsKey(setKey)) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return data;
        }
        ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries = loaderSets.get(setKey);
        int count = 0;
        AdLoaderEntry entry2 = null;
        if (adLoadEntries != null && !adLoadEntries.isEmpty()) {
            // Pruning may empty the set, in which case the empty array is returned.
            adLoadEntries = pruneExpired(adLoadEntries);
            if (adLoadEntries.isEmpty()) {
                long time = java.lang.System.currentTimeMillis() - start;
                if (time > 1744881076018L) {
                    java.lang.System.out.println(time + "");
                }
                return data;
            }
            Iterator<AdLoaderEntry> iterator = adLoadEntries.iterator();
            Logger3.info(logTag, StringDecoder.decode(""));
            // Under a key with the decoded reserved prefix, and with a token listed by
            // ConfigManager as a source, only loaders matching the token or the slot id are
            // picked.
            boolean isSpecialName = setKey.startsWith(StringDecoder.decode("")) && ConfigManager.getInstance().containsSource(token);
            while (iterator.hasNext()) {
                // The walk stops once two loaders are picked; the count is checked before taking
                // the next entry.
                if (count >= 2) {
                    break;
                }
                Logger3.info(logTag, StringDecoder.decode("") + count);
                AdLoaderEntry entry = iterator.next();
                AdLoader loader = entry.loader;
                if (isSpecialName) {
                    // only entries matching the token or the slot id
                    boolean hasToken = false;
                    if (!TextUtils.isEmpty(loader.getToken()) && loader.getToken().equals(token)) {
                        hasToken = true;
                    } else if (!TextUtils.isEmpty(loader.getSlotId()) && loader.getSlotId().equals(slotId)) {
                        hasToken = true;
                    }
                    if (!hasToken) {
                        continue;
                    }
                }

                // Preload-blocked loaders are skipped. Result code 1 is reported for them, except
                // for the request's own loader, which is only logged.
                if (isPreload) {
                    boolean contains = AdLoaderUtil.isPreloadBlocked(loader);
                    if (contains) {
                        Logger3.debugChunked(logTag, StringDecoder.decode("") +
                                setKey + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getLoadStatus() +
                                StringDecoder.decode("") + loader.getTargetKey() + StringDecoder.decode(""));
                        if (fetchedAdLoader == null || loader != fetchedAdLoader) {
                            EventReporter2.reportResultCode(loader.getProductRecord(), 1);
                        } else {
                            Logger3.debugChunked(StringDecoder.decode(""), StringDecoder.decode("") + loader.getToken() + StringDecoder.decode("") +
                                    loader.getLoaderId() + StringDecoder.decode(""));
                        }
                        continue;
                    }
                }
                if (AppCore.isDebugMode()) {
                    String aid = "";
                    if (isCloseable) {
                        Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") +
                                (loader.getPositionManager() != null ? loader.getPositionManager().getPlacementOrCustomId() : aid)
                                + StringDecoder.decode(""));
                    } else {
                        Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") +
                                (loader.getPositionManager() != null ? loader.getPositionManager().getPlacementOrCustomId() : aid)
                                + StringDecoder.decode(""));
                    }
                }
                if (AppCore.isDebugMode()) {
                    Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + adLoadEntries.toString());
                }
                // A loader that AdLoaderScheduler judges to share its source with the first pick
                // is skipped, so two picks differ in source by that test.
                if (AdLoaderScheduler.isSameSource(logTag, data[0], loader)) {
                    continue;
                }
                // Each picked loader's record gets an eCPM value of -1.0 before it is returned.
                loader.getProductRecord().setEcpmValue(-1.0);
                data[count] = loader;
                ++count;
                // The last picked entry becomes the current entry for selectBestEntry.
                entry2 = entry;
            }
        }
        // Refinement runs only if something was picked and the request names a token or slot id.
        if (count > 0 && (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(slotId))) {
            AdLoader adLoader = selectBestEntry(loadRequest, entry2, adLoadEntries).loader;
            // selectBestEntry may return a loader that neither slot holds, so the two-pick case
            // decides where it goes.
            if (count == 2) {
                AdLoader curAdLoader = data[0];
                AdLoader cacheAdLoader = data[1];
                // If the preferred loader is already a pick, the slots are swapped only when both
                // picks have equal eCPM and it sits second.
                if (adLoader == curAdLoader || adLoader == cacheAdLoader) {
                    // equal eCPM: the preferred loader goes first
                    if (curAdLoader.getEcpm() == cacheAdLoader.getEcpm() && cacheAdLoader == adLoader) {
                        data[0] = data[1];
                        data[1] = curAdLoader;
                    }
                } else {
                    // A preferred loader that is not a pick goes first when both picks share an
                    // eCPM. Example: [X 2.0, Y 2.0] with preferred Z becomes [Z, X], and Y is
                    // dropped.
                    if (curAdLoader.getEcpm() == cacheAdLoader.getEcpm()) {
                        data[0] = adLoader;
                        data[1] = curAdLoader;
                    } else {
                        // With different eCPMs the first pick stays. Example: [X 3.0, Y 2.0] with
                        // preferred Z becomes [X, Z].
                        data[1] = adLoader;
                    }
                }
            } else {
                // With a single pick, the preferred loader replaces it.
                data[0] = adLoader;
            }

        }

        if (!isCloseable) {
            // Marks each pick as used unless the request is closeable; the loop stops at the first
            // empty slot.
            for (int i = 0; i < data.length && data[i] != null; ++i) {
                AdLoader midAd = data[i];
                midAd.markUsed();
            }
        }

        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return data;
    }


    /**
     * Called when pruning left a set empty; does nothing here.
     *
     * @param set load status of the last pruned loader
     */
    public void setMode(int set) {
        long start = java.lang.System.currentTimeMillis();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * Whether the set of the key has a usable loader; idle loaders count only when allowed.
     */
    public boolean hasLoader(String setKey, String token, String slotId, boolean loaderInfo) {
        long start = java.lang.System.currentTimeMillis();
        if (setKey == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return false;
        }
        // A null key returns false earlier, because containsKey would throw for null.
        boolean contains = loaderSets.containsKey(setKey);
        if (contains) {
            ConcurrentSkipListSet<AdLoaderEntry> loaders = loaderSets.get(setKey);
            if (loaders != null && !loaders.isEmpty()) {
                // Pruning first means only surviving entries can make this true.
                loaders = pruneExpired(loaders);
            }
            if (loaders != null && !loaders.isEmpty()) {
                boolean isGFlag = setKey.startsWith(StringDecoder.decode("")) &&
                        ConfigManager.getInstance().containsSource(token);
                // On the special path, an entry counts when its token or slot id matches the
                // request's, and idle loaders are skipped unless loaderInfo allows them.
                if (isGFlag) {
                    for (AdLoaderEntry entry : loaders) {
                        AdLoader loader = entry.loader;
                        if (!loaderInfo && isIdleLoader(loader)) {
                            continue;
                        }
                        boolean hasToken = false;
                        if (!TextUtils.isEmpty(loader.getToken()) && loader.getToken().equals(token)) {
                            hasToken = true;
                        } else if (!TextUtils.isEmpty(loader.getSlotId()) && loader.getSlotId().equals(slotId)) {
                            hasToken = true;
                        }
                        if (hasToken) {
                            long time = java.lang.System.currentTimeMillis() - start;
                            if (time > 1744881076019L) {
                                java.lang.System.out.println(time + "");
                            }
                            return true;
                        }
                    }
                } else {
                    // not special token
                    if (loaderInfo) {
                        long time = java.lang.System.currentTimeMillis() - start;
                        if (time > 1744881076019L) {
                            java.lang.System.out.println(time + "");
                        }
                        return true;
                    } else {
                        // Without loaderInfo on the plain path, only a loader with references
                        // counts. Example: a blocked loader with zero references fails here,
                        // although isIdleLoader would not call it idle.
                        for (AdLoaderEntry entry : loaders) {
                            AdLoader loader = entry.loader;
                            if (loader.getRefCount() > 0) {
                                long time = java.lang.System.currentTimeMillis() - start;
                                if (time > 1744881076019L) {
                                    java.lang.System.out.println(time + "");
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return false;
    }

    public boolean hasMatchingLoader(String setKey, String token, String slotId) {
        long start = java.lang.System.currentTimeMillis();
        // Idle loaders count only while the group feature is off.
        boolean adLoader = hasLoader(setKey, token, slotId, !isConfigEnabled());
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return adLoader;
    }

    /**
     * gets all loaders sets
     *
     * @return values
     */
    public Collection<? extends SortedSet<AdLoaderEntry>> getAllLoaderSets() {
        long start = java.lang.System.currentTimeMillis();
        // A live view of the map's values: sets added or removed later show up in it.
        Collection<ConcurrentSkipListSet<AdLoaderEntry>> values = loaderSets.values();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return values;
    }

    /**
     * 查询某一个source是否有可使用的loader
     *
     * @param setKey source
     */
    public boolean hasLoadersFor(String setKey) {
        long start = java.lang.System.currentTimeMillis();
        boolean configEnabled = isConfigEnabled();
        // Same rule as hasMatchingLoader, but with no token or slot id to match against.
        boolean adLoader = hasLoader(setKey, null, null, !configEnabled);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return adLoader;
    }

    /**
     * 查询某一个source是否有可使用的loader
     *
     * @param postionKey source
     * @param rc         whether idle loaders count
     */
    public boolean hasLoaderWithFlag(String postionKey, boolean rc) {
        long start = java.lang.System.currentTimeMillis();
        // The flag is passed straight through as the rule for whether idle loaders count.
        boolean adLoader = hasLoader(postionKey, null, null, rc);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return adLoader;
    }

    /**
     * finds a loader in the set without pruning it first
     * @param positionKey position key
     * @param targetKey target key of the loader
     * @param mode state to match
     * @return AdLoader
     */
    public AdLoader findLoader(String positionKey, String targetKey, int mode) {
        long start = java.lang.System.currentTimeMillis();
        // No pruning happens here, so no entry is removed or reported; timed-out and expired
        // entries are only skipped.
        if (targetKey == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        // positionKey must not be null, since ConcurrentHashMap.containsKey throws for a null key.
        if (!loaderSets.containsKey(positionKey)) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoaderEntry> loaderSet = loaderSets.get(positionKey);
        if (loaderSet == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        // Returns the first entry, in set order, whose loader is unexpired, has an equal target
        // key, and matches the requested state.
        for (AdLoaderEntry entry : loaderSet) {
            if (entry.isTimedOut()) {
                continue;
            }
            AdLoader loader = entry.loader;
            if (loader != null && !loader.isExpired() && targetKey.equals(loader.getTargetKey())) {
                if (matchesLoaderState(loader, mode)) {
                    long time = java.lang.System.currentTimeMillis() - start;
                    if (time > 1744881076018L) {
                        java.lang.System.out.println(time + "");
                    }
                    return loader;
                }
            }
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return null;
    }

    /**
     * describes the sets whose keys start with the reserved prefix
     *
     * @return StringBuffer
     */
    public String dumpPrefixed() {
        long start = java.lang.System.currentTimeMillis();
        StringBuffer buffer = new StringBuffer(StringDecoder.decode(""));
        // Only keys with the decoded reserved prefix are listed; dumpAll lists the others.
        for (String key : loaderSets.keySet()) {
            if (!key.startsWith(StringDecoder.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<AdLoaderEntry> sets = loaderSets.get(key);
            if (sets != null) {
                buffer.append(key);
                buffer.append(StringDecoder.decode(""));
                // Each set is written through its toString and followed by a blank line.
                buffer.append(sets.toString());
                buffer.append("\n");
                buffer.append("\n");
            }
        }
        String string = buffer.toString();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return string;
    }

    /**
     * 注册一个广告数据存起来
     *
     * @param setKey   set key
     * @param adLoader loader to store
     */
    public void registerLoader(String setKey, AdLoader adLoader) {
        long start = java.lang.System.currentTimeMillis();
        if (adLoader == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        // Invalid and expired loaders are not stored; a log line is written only in debug mode.
        if (!adLoader.isValid()) {
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + adLoader.getLoaderId() +
                        StringDecoder.decode("") + (adLoader.getPositionManager() != null ? adLoader.getPositionManager().getPlacementOrCustomId() : "") + StringDecoder.decode(""));
            }
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        if (adLoader.isExpired()) {
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + adLoader.getLoaderId() + StringDecoder.decode("") + (adLoader.getPositionManager() != null ? adLoader.getPositionManager().getPlacementOrCustomId() : "") + StringDecoder.decode(""));
            }
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        // Stays true unless the position manager reports loaded or canceled; only then is trimming
        // skipped.
        boolean switchedToReady = true;
        AdPositionManager positionManager = adLoader.getPositionManager();
        if (positionManager != null) {
            // Closed, flag-16, loaded and canceled states all mark the loader cached, which is
            // what makes it eligible for trimming. A loader left unmarked is kept by
            // trimToCapacity.
            if (positionManager.isClosed() || positionManager.isFlag16Set()) {
                adLoader.markCached();
            } else if (positionManager.isLoaded()) {
                switchedToReady = false;
                adLoader.markCached();
            } else if (positionManager.isCanceled()) {
                switchedToReady = false;
                adLoader.markCached();
            }
        }
        AdLoader loader = adLoader;
        ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries = null;
        // With ConcurrentHashMap a present key never maps to null; the fresh set for a new key is
        // stored at once and again below.
        if (loaderSets.containsKey(setKey)) {
            adLoadEntries = loaderSets.get(setKey);
            if (adLoadEntries == null) {
                adLoadEntries = new ConcurrentSkipListSet<>();
            }
        } else {
            adLoadEntries = new ConcurrentSkipListSet<>();
            loaderSets.put(setKey, adLoadEntries);
        }
        // Adds a newly created entry; if an equal entry is already in the set by its ordering, add
        // leaves the set unchanged.
        adLoadEntries.add(AdLoaderEntry.createNow(loader));

        if (AppCore.isDebugMode()) {
            Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + (loader.getPositionManager() != null ? loader.getPositionManager().getPlacementOrCustomId() : "") + StringDecoder.decode(""));
        }

        if (switchedToReady) {
            // remove if reaches max
            trimToCapacity(adLoadEntries, adLoader);
        }

        // Indices start at 1 when the manager has flag 128 set and the loader has a VAdPosId, and
        // at 0 otherwise.
        boolean hasFlag = positionManager != null && positionManager.isFlag128Set() && adLoader.getVAdPosId() != null;
        renumberPositions(adLoadEntries, hasFlag ? 1 : 0);

        // Stores the set again under the key; for an existing key this rewrites the same object.
        loaderSets.put(setKey, adLoadEntries);
        if (AppCore.isDebugMode()) {
            Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + adLoadEntries.toString());
        }

        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * selects the best available loader of the request's set
     */
    public AdLoader selectLoader(AdLoadRequest loadRequest) {
        long start = java.lang.System.currentTimeMillis();
        String setKey = loadRequest.getPrefix();
        boolean isCloseable = loadRequest.isCloseable();
        String token = loadRequest.getToken();
        String slotId = loadRequest.getSlotId();
        AdLoader fetchedAdLoader = loadRequest.getLoader();
        boolean isPreload = loadRequest.isPreload();
        boolean loaderInfo = loadRequest.isEnabled();
        // Returns null for an unknown key, an empty set, or a set that pruning empties.
        if (!loaderSets.containsKey(setKey)) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoaderEntry> adLoadEntries = loaderSets.get(setKey);
        if (adLoadEntries == null || adLoadEntries.isEmpty()) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        // pruneExpired returns the same set object it was given.
        ConcurrentSkipListSet<AdLoaderEntry> loaders = pruneExpired(adLoadEntries);
        if (loaders.isEmpty()) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return null;
        }
        // On the special path only loaders matching the token or slot id are considered, as in
        // fetchLoaders.
        boolean isSpecialName = setKey.startsWith(StringDecoder.decode("")) && ConfigManager.getInstance().containsSource(token);
        boolean logged = false;
        // The first entry that passes every filter decides the result, and selectBestEntry may
        // swap it for an equal-eCPM entry.
        for (AdLoaderEntry entry : loaders) {
            AdLoader loader = entry.loader;
            int loadStatus = loader.getLoadStatus();
            if (isSpecialName) {
                // only entries matching the token or the slot id
                boolean hasToken = false;
                if (!TextUtils.isEmpty(loader.getToken()) && loader.getToken().equals(token)) {
                    hasToken = true;
                } else if (!TextUtils.isEmpty(loader.getSlotId()) && loader.getSlotId().equals(slotId)) {
                    hasToken = true;
                }
                if (!hasToken) {
                    continue;
                }
            }
            Logger3.info(logTag, StringDecoder.decode("") + token + StringDecoder.decode("") + slotId);
            // Idle loaders are skipped only when the request is not enabled and the group feature
            // is on.
            if (!loaderInfo && isConfigEnabled() && isIdleLoader(loader)) {
                Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + loader.getLoaderId() +
                        StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + (loader.getPositionManager() == null ? "" : loader.getPositionManager().getPlacementOrCustomId()) + StringDecoder.decode(""));
                continue;
            }
            // selectBestEntry searches the pruned set, so the loader returned may differ from this
            // entry's.
            AdLoader selectedLoader = selectBestEntry(loadRequest, entry, loaders).loader;
            if (isPreload) {
                boolean contains = AdLoaderUtil.isPreloadBlocked(selectedLoader);
                if (contains) {
                    Logger3.debugChunked(logTag, StringDecoder.decode("") +
                            setKey + StringDecoder.decode("") + selectedLoader.getLoaderId() + StringDecoder.decode("") + loadStatus +
                            StringDecoder.decode("") + selectedLoader.getTargetKey() + StringDecoder.decode(""));
                    // If the blocked loader is the request's own, the report is delayed through
                    // logged; any other blocked loader gets result code 1 right away.
                    if (fetchedAdLoader == null || selectedLoader != fetchedAdLoader) {
                        EventReporter2.reportResultCode(selectedLoader.getProductRecord(), 1);
                    } else {
                        logged = true;
                    }
                    continue;
                }
            }

            // logged is set only when the request's loader was itself blocked, so fetchedAdLoader
            // is non-null here. It gets result code 1 once a different loader is chosen.
            if (logged && selectedLoader != fetchedAdLoader) {
                EventReporter2.reportResultCode(fetchedAdLoader.getProductRecord(), 1);
            }

            if (AppCore.isDebugMode()) {
                if (isCloseable) {
                    Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + selectedLoader.getLoaderId() +
                            StringDecoder.decode("") + (selectedLoader.getPositionManager() == null ? "" : selectedLoader.getPositionManager().getPlacementOrCustomId())
                            + StringDecoder.decode(""));
                } else {
                    Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + selectedLoader.getLoaderId() +
                            StringDecoder.decode("") + (selectedLoader.getPositionManager() == null ? "" : selectedLoader.getPositionManager().getPlacementOrCustomId())
                            + StringDecoder.decode(""));
                }
            }

            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + loaders.toString());
            }
            // A closeable request leaves the chosen loader unmarked.
            if (!isCloseable) {
                selectedLoader.markUsed();
            }
            // As in fetchLoaders, the returned loader's record gets an eCPM value of -1.0.
            selectedLoader.getProductRecord().setEcpmValue(-1.0);
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076018L) {
                java.lang.System.out.println(time + "");
            }
            return selectedLoader;
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076018L) {
            java.lang.System.out.println(time + "");
        }
        return null;
    }


    /**
     * removes specified loader
     */
    public void removeLoader(String setKey, AdLoader adLoader) {
        long start = java.lang.System.currentTimeMillis();
        Logger3.info(logTag, StringDecoder.decode("") + setKey);
        // Returns after the opening log line, because containsKey would throw for a null key.
        if (setKey == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        boolean contains = loaderSets.containsKey(setKey);
        if (contains) {
            ConcurrentSkipListSet<AdLoaderEntry> sets = loaderSets.get(setKey);
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + sets.toString());
            }
            if (!sets.isEmpty()) {
                // A new entry for the loader is built only to find its match in the set by the
                // set's ordering.
                AdLoaderEntry entry = AdLoaderEntry.createNow(adLoader);
                boolean removed = sets.remove(entry);
                Logger3.info(logTag, StringDecoder.decode("") + removed);
                if (removed) {
                    Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + adLoader.getLoaderId() + StringDecoder.decode("") + (adLoader.getPositionManager() == null ? "" : adLoader.getPositionManager().getPlacementOrCustomId()) + StringDecoder.decode(""));
                    if (AppCore.isDebugMode()) {
                        Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + sets.toString());
                    }
                } else {
                    // When removal by ordering fails, the entry is looked up by loader reference
                    // and the map gets a new set without it.
                    removeEntryByLoader(setKey, sets, entry);
                    if (AppCore.isDebugMode()) {
                        Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + loaderSets.get(setKey).toString());
                    }
                }
                // Scheduling receives the set object read above.
                AdLoaderScheduler.loadFromSet(sets, false);
            }
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * moves the given entries into the set of the key, skipping expired ones when a collector is given
     *
     * @param setKey        set key
     * @param allLoaderSets entries to add, cleared afterwards
     * @param oldLoaders    collects expired entries, may be null
     */
    public void addLoaders(String setKey, Set<AdLoaderEntry> allLoaderSets, Set<AdLoaderEntry> oldLoaders) {
        long start = java.lang.System.currentTimeMillis();
        Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode(""));
        if (allLoaderSets != null && !allLoaderSets.isEmpty()) {
            // Expired entries go to the collector only when one is given. With a null collector
            // nothing is excluded, so expired entries are added too.
            for (AdLoaderEntry entry : allLoaderSets) {
                if (entry == null) {
                    continue;
                }
                AdLoader adLoader = entry.loader;
                if (adLoader.isExpired() && oldLoaders != null) {
                    oldLoaders.add(entry);
                }
            }
            Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + allLoaderSets.toString());
            // Creates and stores an empty set when the key has none.
            ConcurrentSkipListSet<AdLoaderEntry> sets = loaderSets.get(setKey);
            if (sets == null) {
                sets = new ConcurrentSkipListSet<>();
                loaderSets.put(setKey, sets);
            }
            if (oldLoaders == null || oldLoaders.size() == 0) {
                sets.addAll(allLoaderSets);
            } else {
                // 排除老的广告数据
                for (AdLoaderEntry entry : allLoaderSets) {
                    // Any entry already in oldLoaders is skipped, including ones that were there
                    // before this call, by oldLoaders' own contains test.
                    if (!oldLoaders.contains(entry)) {
                        sets.add(entry);
                    } else {
                        Logger3.warn(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + entry.loader.getLoaderId() + StringDecoder.decode(""));
                    }
                }
            }

            // keep the set within the configured size
            trimToCapacity(sets, allLoaderSets.iterator().next().loader);
            // The reference for trimToCapacity was the first element of the input set, which may
            // be an entry just excluded as expired.
            Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + sets.toString());
            // The caller's set is emptied after its entries are copied, so it is left empty.
            allLoaderSets.clear();
            Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + allLoaderSets.toString());
            // Unlike pruning and removal, which pass false, this scheduling call passes true.
            AdLoaderScheduler.loadFromSet(sets, true);
        } else {
            Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode(""));
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    public void addAllLoaders(String setKey, Set<AdLoaderEntry> allLoaderSets) {
        long start = java.lang.System.currentTimeMillis();
        // No collector is passed, so expired entries are added as well.
        addLoaders(setKey, allLoaderSets, null);
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }

    /**
     * dumps the sets whose keys do not start with the reserved prefix
     *
     * @return StringBuffer
     */
    public String dumpAll() {
        long start = java.lang.System.currentTimeMillis();
        StringBuffer buffer = new StringBuffer(StringDecoder.decode(""));
        // Lists only the keys without the decoded reserved prefix, the complement of dumpPrefixed.
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<AdLoaderEntry> sets = loaderSets.get(key);
            if (sets != null) {
                buffer.append(key);
                buffer.append(StringDecoder.decode(""));
                buffer.append(sets.toString());
                buffer.append("\n");
                buffer.append("\n");
            }
        }
        String string = buffer.toString();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return string;
    }

    /**
     * decides whether the loader is idle
     *
     * @return true if the loader is unreferenced and not blocked
     */
    public boolean isIdleLoader(AdLoader loader) {
        long start = java.lang.System.currentTimeMillis();
        // A null loader is not idle, and a blocked loader is not idle even with zero references.
        boolean _reuslt = loader != null && loader.getRefCount() == 0 && !loader.isBlocked();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return _reuslt;
    }

    /**
     * describe the debug info with the spesified flag
     *
     * @param flag ads key
     * @return string
     */
    public String describeKey(String flag) {
        long start = java.lang.System.currentTimeMillis();
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        // Lists the loader ids of the set in its order, each followed by a decoded separator; a
        // missing set yields only the opening text.
        ConcurrentSkipListSet<AdLoaderEntry> sets = loaderSets.get(flag);
        if (sets != null) {
            builder.append(StringDecoder.decode(""));
            builder.append(flag);
            builder.append(StringDecoder.decode(""));
            for (AdLoaderEntry entry : sets) {
                builder.append(entry.loader.getLoaderId());
                builder.append(StringDecoder.decode(""));
            }
        }
        String string = builder.toString();
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return string;
    }

    /**
     * counts the loaders of the set, idle ones only when allowed
     */
    public int countLoaders(String setKey, boolean loaderInfo) {
        long start = java.lang.System.currentTimeMillis();
        if (setKey == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return 0;
        }
        boolean contains = loaderSets.containsKey(setKey);
        if (contains) {
            ConcurrentSkipListSet<AdLoaderEntry> loaders = loaderSets.get(setKey);
            if (loaders != null && !loaders.isEmpty()) {
                loaders = pruneExpired(loaders);
            }
            // Counts surviving entries with a non-null loader. Example: three entries with one
            // idle give 3 when loaderInfo is true and 2 when it is false.
            List<AdLoaderEntry> actualSet = new ArrayList<>();
            if (loaders != null) {
                for (AdLoaderEntry entry : loaders) {
                    AdLoader adLoader = entry.loader;
                    if (adLoader != null) {
                        if (loaderInfo) {
                            actualSet.add(entry);
                        } else if (!isIdleLoader(adLoader)) {
                            actualSet.add(entry);
                        }
                    }
                }
            }
            int size = actualSet.size();
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return size;
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
        return 0;
    }

    /**
     * clears allocated set
     *
     * @param setKey set key
     */
    public void clearKey(String setKey) {
        long start = java.lang.System.currentTimeMillis();
        if (setKey == null) {
            long time = java.lang.System.currentTimeMillis() - start;
            if (time > 1744881076019L) {
                java.lang.System.out.println(time + "");
            }
            return;
        }
        Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode(""));
        // An unknown key changes nothing.
        boolean contains = loaderSets.containsKey(setKey);
        if (contains) {
            ConcurrentSkipListSet<AdLoaderEntry> sets = loaderSets.get(setKey);
            if (sets != null) {
                // Clears in place, so the key stays mapped to an empty set. Afterwards containsKey
                // is still true, and getLoaders returns that empty set rather than null.
                sets.clear();
                if (AppCore.isDebugMode()) {
                    Logger3.info(logTag, StringDecoder.decode("") + setKey + StringDecoder.decode("") + sets.toString());
                }
            }
        }
        long time = java.lang.System.currentTimeMillis() - start;
        if (time > 1744881076019L) {
            java.lang.System.out.println(time + "");
        }
    }
}

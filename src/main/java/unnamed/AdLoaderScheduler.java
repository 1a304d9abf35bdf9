package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoaderScheduler {

    /**
     * Tag for most log lines in this class; processPosition, logLoader and parts of processNextAd
     * decrypt their own tags instead.
     */
    private static final String logTag = StringCrypto.decrypt("");
    /**
     * Starting value of both counters; isEmpty reports true only when both counters still hold
     * this value.
     */
    private static final int DEFAULT_COUNT = 0;
    /**
     * isDone is true only when both counters equal this value, and processNextAd passes it to
     * showLoader as the position index because that path has no position in a set.
     */
    private static final int UNSET = -1;

    /**
     * isActive needs mode strictly greater than this, so zero and negative modes count as
     * inactive.
     */
    public static final int IDLE = 0;

    public static final int ZERO_VALUE = 0;

    /**
     * 模式
     */
    private static AtomicInteger mode = null;

    /**
     * 主要类型的处理数量
     */
    private static final AtomicInteger primaryCount = new AtomicInteger(DEFAULT_COUNT);

    /**
     * 次要类型的处理数量
     */
    private static final AtomicInteger secondaryCount = new AtomicInteger(DEFAULT_COUNT);

    /**
     * Creates the shared mode lazily on the first call and overwrites it on later calls. Until the
     * first call, mode is null, so isActive and isStopped both return false. The new value is
     * logged only in debug mode.
     */
    public static void setMode(int newMode){
        long start = System.currentTimeMillis();
        if (mode == null) {
            mode = new AtomicInteger(newMode);
        }
        mode.set(newMode);

        if (AppCore.isDebugMode()) {
            Logger3.info(logTag, StringCrypto.decrypt("") + newMode);
        }
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
    }

    /**
     * Acts only when the loader's source id equals one fixed decrypted id. If a placement strategy
     * is given with preload enabled, a bidding loader gets its eCPM cap from processPosition, and
     * a non-bidding one is only logged. Either way, showLoader is then tried unless the counters
     * are done or empty. Because the source id has already been checked here, showLoader marks the
     * loader displayed unless it is unavailable.
     */
    public static void processNextAd(AdPositionManager placementStrategy, AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader != null && loader.getAdSource() != null
                && StringCrypto.decrypt("").equals(loader.getAdSource().getSourceId())) {
            if (placementStrategy != null) {
                if (placementStrategy.isPreloadEnabled()) {
                    if (loader.isBidding()) {
                        processPosition(placementStrategy, loader);
                    } else {
                        logLoader(StringCrypto.decrypt(""), loader, "");
                    }
                } else {
                    if (AppCore.isDebugMode()) {
                        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + placementStrategy.isPreloadEnabled());
                    }
                }
            }

            // With counts (-1,-1) the state is done and (0,0) is empty, so both skip showing.
            // Mixed values such as (0,-1) or (2,0) are neither, so the loader is shown.
            if (!isDone() && !isEmpty()) {
                showLoader(loader, UNSET);
            } else {
                long end = System.currentTimeMillis();
                long d = end - start;

                if (d > 1744881076010L) {
                    System.out.println(d + "");
                }
                return;
            }
        }
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
    }

    /**
     * True only after setMode has stored a value above IDLE. Note that a stopped mode (2) also
     * counts as active.
     */
    public static boolean isActive() {
        long start = System.currentTimeMillis();
        boolean result = mode != null && mode.get() > IDLE;
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
        return result;

    }

    /**
     * Both counters must be UNSET. A single one is not enough, for example (-1, 3) is not done.
     */
    public static boolean isDone() {
        long start = System.currentTimeMillis();
        boolean result = primaryCount.get() == UNSET && secondaryCount.get() == UNSET;
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
		return result;
    }

    /**
     * Both counters must still be zero. For example (0, 5) is not empty.
     */
    public static boolean isEmpty() {
        long start = System.currentTimeMillis();
        boolean result = primaryCount.get() == DEFAULT_COUNT && secondaryCount.get() == DEFAULT_COUNT;
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
		return result;
    }

    /**
     * True only for mode exactly 2. Because 2 is above IDLE, isActive is also true in this state.
     */
    public static boolean isStopped() {
        long start = System.currentTimeMillis();
        boolean result = mode != null && mode.get() == 2;
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
		return result;
    }

    /**
     * Overwrites both counters without checking them. Setting -1 for both makes isDone true.
     * loadFromSet reads the counters as a per-call limit and never decrements them, so the same
     * limit applies on every call until this method is called again.
     */
    public static void setCounts(int primary,int secondary){
        long start = System.currentTimeMillis();
        primaryCount.set(primary);
        secondaryCount.set(secondary);

        if (AppCore.isDebugMode()) {
            Logger3.info(logTag, StringCrypto.decrypt("") + primaryCount.get() + StringCrypto.decrypt("") + secondaryCount.get());
        }
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
    }

    /**
     * Shows loaders from the set in its iteration order, up to the counter chosen by isPrimary. It
     * returns early when the set is null or empty, when the state is done or empty, or when the
     * chosen counter is below 1. Null or invalid entries and null or unavailable loaders are
     * skipped without using up the limit.
     */
    public static void loadFromSet(Set<AdLoaderEntry> loaderSet,boolean isPrimary){
        long start = System.currentTimeMillis();
        if(loaderSet==null||loaderSet.size()<1){
            Logger3.info(logTag, StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }
            return;
        }

        if (AppCore.isDebugMode()) {
            Logger3.info(logTag, StringCrypto.decrypt("") + loaderSet.toString());
        }

        // Checked before the counter is chosen, so both counters at zero stop the method even when
        // called for the kind whose counter matters.
        if(isDone()||isEmpty()){
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringCrypto.decrypt("") + primaryCount.get() + StringCrypto.decrypt("") + secondaryCount.get());
            }
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }

            return;
        }

        final AtomicInteger _cout = isPrimary?primaryCount:secondaryCount;
        int count = _cout.get();

        if (AppCore.isDebugMode()) {
            Logger3.info(logTag, StringCrypto.decrypt("") + count + StringCrypto.decrypt("")
                    + (isPrimary ? StringCrypto.decrypt("") :StringCrypto.decrypt("")));
        }

        // Covers both zero and UNSET for the chosen kind. For example, primary -1 with secondary 3
        // returns here when isPrimary is true.
        if(count<1){
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringCrypto.decrypt("") + count + StringCrypto.decrypt("")
                        + (isPrimary ? StringCrypto.decrypt("") :StringCrypto.decrypt("")));
            }
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }
            return;

        }
        // Counts loaders passed to showLoader. It is also the position index given to showLoader,
        // and it is compared with the limit.
        int index = 0;

            for (AdLoaderEntry entry : loaderSet){
                if(entry==null || entry.isInvalid()){
                    if (AppCore.isDebugMode()) {
                        Logger3.info(logTag, StringCrypto.decrypt("") + index + StringCrypto.decrypt("")
                                + (entry != null ? entry.toString() : StringCrypto.decrypt("")));
                    }
                    continue;
                }

                AdLoader loader = entry.loader;
                if (loader == null || loader.isUnavailable()) {
                    if (AppCore.isDebugMode()) {
                        Logger3.info(logTag, StringCrypto.decrypt("") + index + StringCrypto.decrypt(""));
                    }
                    continue;
                }

                if (AppCore.isDebugMode()) {
                    logLoader(StringCrypto.decrypt(""), loader, loader.getSessionId());
                }

                // index advances even if showLoader then rejects the loader for a different source
                // id, so such a loader still uses up one slot. Example: with count 2 and entries
                // [invalid, A, B, C], A gets index 0, B gets index 1, index reaches 2, the loop
                // breaks, and C is never shown.
                showLoader(loader,index);
                index++;
                if(index<count){
                    continue;
                }

                if (AppCore.isDebugMode()) {
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                }
                break;
            }
        if (AppCore.isDebugMode()) {
            Logger3.info(logTag, StringCrypto.decrypt(""));
        }
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }

    }

    /**
     * Sets an eCPM cap on the current bidding loader from the best competing loader. Competitors
     * come from AdLoaderSelector and, when the strategy is a LoaderProvider, from its cache. If
     * either source's top loader bids above the current one, the method returns and sets no cap.
     * currentLoader must be non-null, which processNextAd guarantees.
     */
    private static void processPosition(AdPositionManager positionEntry, AdLoader currentLoader) {
        long start = System.currentTimeMillis();
        if (positionEntry == null) {
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }
            return;
        }

        // A blocked loader keeps its existing cap.
        if (currentLoader.isBlocked()) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }
            return;
        }

        String placementId = positionEntry.getSlotPlacementId();
        String 不处理 = positionEntry.getSourceTag();
        //当前加载器
        logLoader(StringCrypto.decrypt(""), currentLoader,不处理);
        AdLoader mainSourceLoader = null;
        //加载器的 主源  AdLoader数组 主源和备源
        AdLoader[] mainLoaders = AdLoaderSelector.selectLoaders(placementId, positionEntry, null, true,true);
        if(mainLoaders!=null&&mainLoaders[0]!=null){
            //主源主
            logLoader(StringCrypto.decrypt(""), mainLoaders[0],不处理);
            //主源副
            logLoader(StringCrypto.decrypt(""), mainLoaders[1],不处理);
            // The current loader is not the top bidder, so it is left uncapped.
            if(mainLoaders[0].getEcpm()>currentLoader.getEcpm()){
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                long end = System.currentTimeMillis();
                long d = end - start;

                if (d > 1744881076010L) {
                    System.out.println(d + "");
                }
                return;
            }
            // When the top loader is the current one, or isSameSource groups the two together, the
            // next loader in slot 1 (possibly null) becomes the competitor instead.
            if(mainLoaders[0].equals(currentLoader) || isSameSource(StringCrypto.decrypt(""),currentLoader,mainLoaders[0])){
                mainSourceLoader = mainLoaders[1];
            } else {
                mainSourceLoader = mainLoaders[0];
            }
            //主源备
            logLoader(StringCrypto.decrypt(""), mainLoaders[1],不处理);
        }
        // The cached candidates are consulted only when the strategy is a LoaderProvider;
        // otherwise the selector's pick alone decides.
        if (positionEntry.getStrategy() instanceof LoaderProvider) {
            LoaderProvider strategy = (LoaderProvider) positionEntry.getStrategy();

            AdLoader[] loaders = strategy.pickLoadersByCache(positionEntry.getTag(),null,true);
            if(loaders!=null&&loaders[0]!=null){
                logLoader(StringCrypto.decrypt(""), loaders[0],不处理);
                logLoader(StringCrypto.decrypt(""), loaders[1],不处理);
                // This return can happen after a competitor was chosen above, and it still leaves
                // the loader with no new cap.
                if(loaders[0].getEcpm()>currentLoader.getEcpm()){
                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    long end = System.currentTimeMillis();
                    long d = end - start;

                    if (d > 1744881076010L) {
                        System.out.println(d + "");
                    }
                    return;
                }
                // A cached top loader other than the current one replaces the competitor when
                // there is none yet or it bids higher. The replacement is slot 1 when the two
                // share a source, and that slot may be null.
                boolean equals = loaders[0].equals(currentLoader);
                if(!equals){
                    if(mainSourceLoader == null ||  mainSourceLoader.getEcpm()<loaders[0].getEcpm()){
                        if(isSameSource(StringCrypto.decrypt(""),currentLoader,loaders[0])){
                            mainSourceLoader = loaders[1];
                        } else {
                            mainSourceLoader = loaders[0];
                        }

                    }
                } else {
                    // If the cached top is the current loader itself, only a non-null slot 1
                    // bidding above the present competitor can replace it.
                    if(loaders[1]!=null && (mainSourceLoader == null ||  mainSourceLoader.getEcpm()<loaders[1].getEcpm())){
                        mainSourceLoader = loaders[1];
                    }
                }
            }

        }

// 在方法结尾打印最终最优竞价源信息
        if(mainSourceLoader!=null){
            logLoader(StringCrypto.decrypt(""),mainSourceLoader,不处理);
        }

        // With no competitor, the cap equals the loader's own eCPM, so the cap does not lower it.
        if(mainSourceLoader == null){
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + currentLoader.getEcpm());
            currentLoader.setEcpmCap(currentLoader.getEcpm());
        } else {
            // The cap is the competitor's base eCPM plus one, but never above the loader's own
            // eCPM. BigDecimal makes the addition exact before converting back to a double.
            // Example: own eCPM 10 and competitor base 6 give min(10, 7) = 7; own eCPM 5 gives 5.
            double v = BigDecimal.valueOf(mainSourceLoader.getBaseEcpm()).add(BigDecimal.valueOf(1.0)).doubleValue();
            double min = Math.min(currentLoader.getEcpm(), v);

            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + min);
            currentLoader.setEcpmCap(min);
        }
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }

    }

    /**
     * 设置加载器的加载方式（AdLoadFlow：竞价位的替换加载器自己加载素材时设为 -2）
     */
    public static void setMode(AdLoader loader, int mode) {
        // A null loader is ignored.
        if (loader != null) {
            loader.setLoadMode(mode);
        }
    }

    /**
     * True only while isActive holds, both loaders have sources whose ids equal the same fixed
     * decrypted id, and neither loader is blocked. The tag is used only for logging. Any other
     * case, including a null mode, returns false.
     */
    public static boolean isSameSource(String tag, AdLoader a, AdLoader b) {
        long start = System.currentTimeMillis();
        if (isActive() && a != null && a.getAdSource() != null) {
            String string = a.getAdSource().getSourceId();
            if (StringCrypto.decrypt("").equals(string) && !a.isBlocked() && b != null && b.getAdSource() != null) {
                String string2 = b.getAdSource().getSourceId();
                if (StringCrypto.decrypt("").equals(string2) && !b.isBlocked()) {
                    if (AppCore.isDebugMode()) {
                        Logger3.info(tag, StringCrypto.decrypt(""));
                    }
                    long end = System.currentTimeMillis();
                    long d = end - start;

                    if (d > 1744881076010L) {
                        System.out.println(d + "");
                    }
                    return true;
                }
                // Reached when a qualifies but b is blocked or has another id; b's id is logged.
                if (AppCore.isDebugMode()) {
                    Logger3.info(tag, StringCrypto.decrypt("") + string2);
                }
            }
        }
        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
        return false;
    }

    /**
     * Does nothing for a null loader. In debug mode it logs one line with the loader's source id,
     * eCPM, name, position, type, load status, priority and session, followed by find.
     */
    private static void logLoader(String tag,AdLoader loader, String find) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }
            return;
        }
        if (AppCore.isDebugMode()) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tag + StringCrypto.decrypt("")
                    + (loader.getAdSource() != null ? loader.getAdSource().getSourceId() :StringCrypto.decrypt(""))
                    + StringCrypto.decrypt("") + loader.getEcpm()
                    + StringCrypto.decrypt("") + loader.getSourceName()
                    + StringCrypto.decrypt("") + loader.getPositionId()
                    + StringCrypto.decrypt("") + loader.getAdType()
                    + StringCrypto.decrypt("") + loader.getLoadStatus()
                    + StringCrypto.decrypt("") + loader.getPriority()
                    + StringCrypto.decrypt("") + loader.getSessionId()
                    + StringCrypto.decrypt("") + find);
        }

        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
    }

    /**
     * Marks the loader displayed only when it is non-null, available, has a source, and that
     * source id equals the fixed decrypted id. positionIndex appears only in the logs: it is UNSET
     * when called from processNextAd and the running index when called from loadFromSet.
     */
    public static void showLoader(AdLoader loader, int positionIndex) {
        long start = System.currentTimeMillis();
        if(loader==null || loader.isUnavailable()||loader.getAdSource()==null){
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag,StringCrypto.decrypt("")+positionIndex + StringCrypto.decrypt(""));
            }
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }
            return;
        }
        // 为 holds the only source id that showLoader accepts.
        String 为 = StringCrypto.decrypt("");
        String s =loader.getAdSource().getSourceId();
        if(!为.equals(s)){
            if (AppCore.isDebugMode()) {
                Logger3.info(logTag, StringCrypto.decrypt("") + positionIndex + StringCrypto.decrypt("")
                        + loader.getAdSource().getSourceId());
            }
            long end = System.currentTimeMillis();
            long d = end - start;

            if (d > 1744881076010L) {
                System.out.println(d + "");
            }
            return;
        }
        if (AppCore.isDebugMode()) {
            Logger3.info(logTag,StringCrypto.decrypt("")+positionIndex + StringCrypto.decrypt(""));
        }
        loader.markDisplayed();

        long end = System.currentTimeMillis();
        long d = end - start;

        if (d > 1744881076010L) {
            System.out.println(d + "");
        }
    }

}

package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdPositionManager {
    private final String positionId;
    private final AdSlotController adRequestManager;
    private static final int FLAG_READY = 1;
    private static final int FLAG_ERROR = 2;
    private static final int FLAG_LOADING = 4;
    private static final int FLAG_SHOW = 16;
    private static final int FLAG_AUTO_LOAD = 128;
    private static final int FLAG_READY_EVENT = 256;
    private static final int FLAG_ERROR_EVENT = 512;
    private static final int FLAG_FAILED = 2048;
    private int retryCount = 0;
    private EcpmInfo adSession;
    private boolean autoShow;
    public static long timeoutMillis = 5000L;
    private String loaderKey;
    private final Map<String, AdLoadTask> loaderCache = new ConcurrentHashMap<>();
    private boolean autoLoad = false;
    public String requestId;
    private String vAdPosId;
    private AdLoader currentLoader;
    private AdWaterfall2 adChainHead;
    private AdSourceRegistry adLoaderHolder;
    private String logTag;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    public static AdWaterfall2 getHandler(AdPositionManager manager) {
        long t0 = System.currentTimeMillis();
        AdWaterfall2 result = manager.adChainHead;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
        return result;
    }

    // Removes the given bits from the state flags.
    private void clearFlag(int flag) {
        long t0 = System.currentTimeMillis();
        retryCount = ~flag & retryCount;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    private void clearFlags() {
        long t0 = System.currentTimeMillis();
        retryCount = 0;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    private void runWithHandler(AdWaterfall2 handler, Runnable task) {
        long t0 = System.currentTimeMillis();
        adChainHead = handler;
        task.run();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
    }

    // Copies the slot state into the record and derives its depth from the current flags.
    private void applyRequestState(ProductRecord record, AdSlotState slotState) {
        long t0 = System.currentTimeMillis();
        record.setMessage(slotState.copyState());
        if (isCacheValid()) {
            record.setDepth(3);
        } else {
            if (isLoaded()) {
                record.setDepth(4);
            } else {
                if (isFlag2Set() || isClosed()) {
                    if (isFlag256Set()) {
                        record.setDepth(1);
                    } else if (isFlag512Set()) {
                        record.setDepth(2);
                    } else if (isFlag2048Set()) {
                        record.setDepth(2);
                    } else {
                        record.setDepth(0);
                    }
                } else {
                    record.setDepth(0);
                }
            }
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    public static String getPlacementId(AdPositionManager manager) {
        long t0 = System.currentTimeMillis();
        String result = manager.positionId;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
        return result;
    }

    public void reset() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_ERROR);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    public void notifyLoader() {
        long t0 = System.currentTimeMillis();
        AdLoader loader = getLoader();
        finishLoading(loader);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    public String getRequestId() {
        long t0 = System.currentTimeMillis();
        String result = logTag;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean isFlag128Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_AUTO_LOAD);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public AdLoader createLoader(boolean isSpecial, boolean isPreload) {
        long t0 = System.currentTimeMillis();
        String placementId = getPlacementOrCustomId();
        String sourceName = getAdSourceKey();
        String DebugTag = describeFlags();
        String ContextName = getFlagsString();
        List<AdLoader> loaders = new ArrayList<>();
        if (isSpecial)
            loaders.add(LoaderManager.getSecondConfig().getLoader(sourceName, isPreload));
        loaders.add(LoaderManager.getFirstConfig().getLoaderByIds(DebugTag, getSlotPlacementId(), getCustomId(), isPreload));
        loaders.add(LoaderManager.getThirdConfig().getLoaderByKey(placementId, isPreload));
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        boolean isAllow = BottomAdPoolManager.getInstance().canShowAd(positionId,positionConfig);
        if (isAllow) {
            loaders.add(LoaderManager.getFourthConfig().getLoaderByTag(ContextName));
        }
        Collections.sort(loaders, new LoaderPriorityComparator());
        AdLoader L = loaders.get(0);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return L;
    }

    public boolean acceptLoader(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        if (null != adChainHead) {
            boolean result = (adChainHead.isFirstLoader(loader));
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return result;
        } else {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return false;
        }
    }

    public boolean isFlag512Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_ERROR_EVENT);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public void sendLoadRequest(String requestId) {
        long t0 = System.currentTimeMillis();
        AdSourceRegistry loadRequest = getStrategy();
        if (isLoaded()) {
            LoaderManager.getSecondConfig().addSubGroup(requestId, loadRequest);
        } else if (isCanceled()) {
            LoaderManager.getFourthConfig().addSubGroup(requestId, loadRequest);
        } else {
            LoaderManager.getThirdConfig().addSubGroup(requestId, loadRequest);
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    public void setPriceInfo(EcpmInfo priceInfo) {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_LOADING);
        this.adSession = priceInfo;
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    public boolean checkLoaderCache(String requestId) {
        long t0 = System.currentTimeMillis();
        AdLoadTask task = getOrCreateSlot(requestId);
        boolean result = task.isCompleted();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public AdSourceRegistry getStrategy() {
        long t0 = System.currentTimeMillis();
        if (null != adLoaderHolder) {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return adLoaderHolder;
        }
        if (isLoaded()) {
            adLoaderHolder = LoaderManager.createLoaderSource(requestId);
        } else if (isCanceled()) {
            adLoaderHolder = LoaderManager.createRepositorySource(requestId);
        } else {
            adLoaderHolder = LoaderManager.createFlaggedSource(requestId);
        }
        AdSourceRegistry result = adLoaderHolder;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    public void resetWithFlags() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_ERROR);
        addFlag(FLAG_AUTO_LOAD);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    public String getFlagsBinaryString() {
        long t0 = System.currentTimeMillis();
        String result = Integer.toBinaryString(retryCount);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean isFlag16Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_SHOW);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public void showAd(Activity activity, int viewId) {
        long t0 = System.currentTimeMillis();
        loadAdInternal(activity, viewId, null);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    public boolean isFlag256Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_READY_EVENT);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public Double getPriceValue() {
        long t0 = System.currentTimeMillis();
        if (null == adSession) {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
            return null;
        }
        Double result = adSession.getPrice();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public String getCustomId() {
        long t0 = System.currentTimeMillis();
        String result = vAdPosId;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public AdLoadTask getOrCreateSlot(String requestId) {
        long t0 = System.currentTimeMillis();
        AdLoadTask result;
        if (loaderCache.containsKey(requestId)) {
            result = loaderCache.get(requestId);
        } else {
            result = new AdLoadTask();
            result.setPositionId(ConfigManager.getInstance().getAdPosition(positionId));
            loaderCache.put(requestId, result);
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public AdWaterfall2 currentHandler() {
        long t0 = System.currentTimeMillis();
        AdWaterfall2 result = adChainHead;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean isBelowEcpmLimit(PositionConfigBean config, AdLoader loader) {
        long t0 = System.currentTimeMillis();
        if (null != loader && loader.isAvailable()) {
            if (config == null){
                config = AdConfigCache.getPositionConfig(positionId);
            }
            double limit=-1;
            if (config!=null){
                 limit = config.getBidEcpmLimit();
            }
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")+positionId+StringCrypto.decrypt("")+loader.getSourceName()+StringCrypto.decrypt("")+loader.getEcpm()+StringCrypto.decrypt("")+limit);
            boolean result = (loader.getEcpm() < limit);
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return result;
        } else {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return false;
        }
    }

    public void markLoadFailed() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_ERROR_EVENT);
        addFlag(FLAG_ERROR);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    public boolean isFlag2Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_ERROR);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean hasActiveLoader() {
        long t0 = System.currentTimeMillis();
        boolean result = getLoader() != null && getLoader().isActive();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean isFlag2048Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_FAILED);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public void markLoadDone() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_FAILED);
        addFlag(FLAG_ERROR);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    public String getSourceTag() {
        long t0 = System.currentTimeMillis();
        String result = loaderKey;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
        return result;
    }

    public String getPlacementOrCustomId() {
        long t0 = System.currentTimeMillis();
        if (TextUtils.isEmpty(vAdPosId)) {
            String result = positionId;
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
            return result;
        } else {
            String result = vAdPosId;
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
            return result;
        }
    }

    // Counts the handlers in the chain, unwrapping a head node first; an empty chain counts as 1.
    public int countChainLength() {
        long t0 = System.currentTimeMillis();
        AdWaterfall2 adHandle = adChainHead;
        if (adHandle instanceof AdChainHeadNode) {
            adHandle = ((AdChainHeadNode) adHandle).getChainHead();
        }
        int count = null == adHandle ? 1 : 0;
        while (null != adHandle) {
            adHandle = adHandle.getParent();
            count++;
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return count;
    }

    public String getSlotPlacementId() {
        long t0 = System.currentTimeMillis();
        String result = positionId;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    public void cacheLoader(String requestId, AdLoader loader) {
        long t0 = System.currentTimeMillis();
        AdSourceRegistry loadRequest = getStrategy();
        loadRequest.registerLoader(requestId, loader);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }
}

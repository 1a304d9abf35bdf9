package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdPositionManager {

    /**
     * 当前请求id
     */
    public String requestId;

    private int adPositionType;

    private AdConfig3 adConfig2;

    private boolean destroyed;

    private AdWaterfall2 adChainHead;

    private boolean finished2;

    private AdLoader currentLoader;

    /**
     * 高价广告位配置项
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private AdLoader currentLoader2 = null;

    private final Handler handler;

    private final String positionId;

    private AdConfig6 adSession;

    private String logTag;

    private final AdProviderDispatcher adRequestManager;

    public void loadAd(Activity activity, AdConfig6 adConfig) {
        loadAdInternal(activity, -1, adConfig);
    }

    public void updateSlotStatus(String dclCode, int status) {
        getOrCreateSlot(dclCode).setStatus(status);
    }

    public boolean isFlag8Set() {
        return hasFlag(8);
    }

    public Double getBidLimitEcpm() {
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            return null;
        }
        return item.bidLimitEcpm;
    }

    public boolean isFlag1Set() {
        return hasFlag(1);
    }

    public void loadAdInternal(Activity activity, int loadType, AdConfig6 adConfig) {
        if (adConfig != null) {
            adSession = adConfig;
        }
        ThreadHelper.runTask(() -> doLoadAd(activity, loadType));
    }

    /**
     * 获取广告状态
     */
    public int getStatus() {
        return adPositionType;
    }

    public boolean isFlag4Set() {
        return hasFlag(4);
    }

    public AdRequestInfo getRecord() {
        return adRequestManager.getRequestInfo();
    }

    /**
     * 按标志位依次判断返回状态码，均未命中时返回 -1
     */
    public int getStateCode() {
        if (isFlag4Set()) {
            return 2;
        }
        if (isCacheValid()) {
            return 3;
        }
        if (isFlag256Set()) {
            return 4;
        }
        if (isFlag512Set()) {
            return 5;
        }
        if (isCanceled()) {
            return 6;
        }
        if (isFlag2048Set()) {
            return 7;
        }
        return -1;
    }

    public void scheduleLoad() {
        ThreadHelper.postToMain(this::release2, false);
    }

    /**
     * 清除重置模式设置为初始化
     */
    public void resetState() {
        Logger3.debugChunked(logTag, this + StringDecoder.decode(""));
        clearFlags();
        addFlag(1);
        finalizeReset();
    }

    /**
     * 请求广告的方式
     */
    public synchronized void handleAdRequest(String dclCode) {

        AdLoadTask task = getOrCreateSlot(dclCode);

        boolean slotState = task.isRequested();
        int taskPriority = task.getPriority();
        int taskSequence = task.getSequence();
        int taskCursor = task.getCursor();
        String nodeName = task.getNode();
        ProductRecord adRequestRecord = task.getProductRecord();
        int retryCount = adRequestRecord.getPageIndex2();
        boolean adRequestInProgress = adRequestRecord.isReady();
        String adRequestErrorMessage = adRequestRecord.getItems();
        adRequestRecord.setMessage(adRequestManager.getSlotKey());
        boolean isProcessed = true;
        if (!slotState) {
            AdLoader currentLoader = getLoader();
            long currentTime = adRequestRecord.getCreatedAt();
            long threadStartTime = SystemClock.uptimeMillis();
            // 缓存的加载器属于同一代码位且价格更高时改用缓存的加载器
            if (currentLoader2 != null && currentLoader2.getDclCode().equals(dclCode)
                    && (currentLoader == null || currentLoader.getEcpm() < currentLoader2.getEcpm())) {
                currentLoader = currentLoader2;
                Logger3.debugChunked(
                        StringDecoder.decode("") + positionId,
                        StringDecoder.decode("") + currentLoader.getSourceId()
                );
            }

            if (null != currentLoader) {
                ProductRecord stateRecord = null;

                if (currentLoader.isReused() && !currentLoader.getDclCode().equals(dclCode)) {
                    StringDecoder.decode("");
                    Logger3.info(
                            StringDecoder.decode("") + positionId,
                            StringDecoder.decode("")
                    );
                    if (isCacheValid()) {
                        adRequestRecord.setTitle2(adRequestRecord.getEtag());
                        adRequestRecord.setUrl(adRequestRecord.getAlias2());
                        adRequestRecord.setThreshold(adRequestRecord.getScore2());

                        adRequestRecord.setLabel3(adRequestRecord.getSummary());
                        long adExpiryTimeInSeconds = adConfig2.getAdExpiryTime2();
                        long old = SystemClock.elapsedRealtime() - adExpiryTimeInSeconds;
                        adRequestRecord.setTimestamp2(old);
                    }

                    stateRecord = adRequestRecord;
                } else {
                    stateRecord = currentLoader.getStatRecord();

                    stateRecord.setSummary2(currentLoader.getSourceId());

                    if (isCacheValid()) {
                        stateRecord.setTitle2(currentLoader.getSourceId());
                        stateRecord.setUrl(currentLoader.getAdInfo().getUrl());
                        stateRecord.setThreshold(currentLoader.getEcpm());

                        stateRecord.setLabel3(currentLoader.getStatRecord().getSummary());

                        long adExpiryTimeInSeconds = adConfig2.getAdExpiryTime2();
                        long old = currentLoader.getLoadedTime() - adExpiryTimeInSeconds;
                        stateRecord.setTimestamp2(old);
                    }
                }

                Logger3.debugChunked(
                        StringDecoder.decode("") + positionId,
                        StringDecoder.decode("") + stateRecord.getEtag()
                                + StringDecoder.decode("") + stateRecord.getNameKey()
                                + StringDecoder.decode("") + stateRecord.getScore2()
                );

                applyRequestState(stateRecord, getRecord());

                if (isCacheValid()) {
                    stateRecord.setAuthor(StringDecoder.decode(""));
                    stateRecord.setLabel(adConfig2.getLabel());
                    stateRecord.setAlias(adConfig2.getAlias());
                    stateRecord.setMinScore(adConfig2.getMinScore());
                    stateRecord.setSessionId(adConfig2.getSessionId());
                } else {
                    if (isLoaded()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isCanceled()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag256Set()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag512Set()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag2048Set()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    }
                }

                if (null != currentLoader.getAdObject()) {
                    stateRecord.setSource(currentLoader.getAdObject().hashCode());
                }
                stateRecord.setCached(adRequestRecord.getVisible());
                stateRecord.setLevel(taskPriority);

                stateRecord.setPriority(taskSequence);
                stateRecord.setOffset(taskCursor);
                stateRecord.setCursor(nodeName);
                stateRecord.setRetryCount(retryCount);
                stateRecord.setDirty(adRequestInProgress);
                stateRecord.setQuery(adRequestErrorMessage);
                long currentTime2 = task.getStartTimeMillis();
                long difference = threadStartTime - currentTime2;
                if (difference <= 0) {
                    difference = SystemClock.uptimeMillis() - currentTime2;
                }
                adRequestManager.setTimeoutMillis(difference);

                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + stateRecord.getEtag()
                                + StringDecoder.decode("") + difference
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                EventReporter2.reportFullStats(stateRecord, currentTime2, threadStartTime, difference);

                task.setCompleted(true);

                if (task.needsRetry()) {
                    task.resetRetry(false);
                    adRequestManager.onAdResult(adChainHead);
                }
                ProductRecord beanRecord = currentLoader.getStatRecord();
                BidRecordCache.getInstance().putRecord(true, beanRecord.getSourceKey(),
                        currentLoader.getPlatform(), beanRecord.getNameKey(), currentLoader.getSourceId(), currentLoader.getAdType(), beanRecord.getChannel(), beanRecord.getAlias2(), false, System.currentTimeMillis());

            } else {
                applyRequestState(adRequestRecord, getRecord());

                if (isCacheValid()) {
                    adRequestRecord.setAuthor(StringDecoder.decode(""));
                } else {
                    if (isLoaded()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isCanceled()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag256Set()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag512Set()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag2048Set()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    }
                }
                adRequestRecord.setSource(hashCode());
                adRequestRecord.setLevel(taskPriority);
                adRequestRecord.setPriority(taskSequence);
                adRequestRecord.setOffset(taskCursor);
                adRequestRecord.setCursor(nodeName);
                adRequestRecord.setTimestamp(SystemClock.uptimeMillis());
                EventReporter2.reportFullStats(adRequestRecord, currentTime, threadStartTime, adRequestRecord.getStartTime());
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + positionId
                                + StringDecoder.decode("") + adRequestRecord.getStartTime()
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                adRequestManager.setTimeoutMillis(adRequestRecord.getStartTime());

                task.setCompleted(true);

                if (task.needsRetry()) {
                    task.resetRetry(false);
                    adRequestManager.onAdResult(adChainHead);
                }
            }

        } else {
            Logger3.debugChunked(
                    StringDecoder.decode("") + positionId,
                    StringDecoder.decode("")
            );
            isProcessed = false;
        }
        sendLoadRequest(requestId);

        if (isProcessed) {
            bindLoader(null);
        }
    }

}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位管理组件
 */
public class AdPositionManager {

    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");

    private static final int FLAG_CLOSED = 1 << 5;

    private static final int FLAG_FAILED = 1 << 1;

    private static final int FLAG_READY = 1 << 0;

    private static final int BATCH_SIZE = 4;

    /** 配置数据 */
    private AdResponse adConfig;

    /** 配置条目 */
    private AdConfig3 adConfig2;

    /** 配置回调 */
    private AdCallback configCallback;

    public String requestId;

    private int adPositionType;

    private boolean autoShow;

    private AdWaterfall2 adChainHead;

    private boolean destroyed;

    private AdLoader currentLoader;

    private StringBuilder logBuilder;

    private long elapsedMillis;

    private AdEventListener adHandler;

    private long lastLoadTime;

    private AdStrategy strategy;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private final AtomicBoolean finished = new AtomicBoolean();

    private int retryCount = 0;

    private boolean autoLoad = false;

    private Context context;

    private final String positionId;

    private String logTag;

    private final AdRequestManager adRequestManager;

    public void incrementCounter(String positionId) {
        long __ts = System.currentTimeMillis();
        AdLoadTask slot = getOrCreateSlot(positionId);
        slot.setCount(slot.getCount() + 1);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public AdRequest2 getAdData() {
        long __ts = System.currentTimeMillis();
        AdLoader loader = getLoader();
        AdRequest2 result = (loader != null) ? loader.getRequest() : null;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public void setTag(String requestId) {
        long __ts = System.currentTimeMillis();
        this.logTag = requestId;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public int getCount(String positionId) {
        long __ts = System.currentTimeMillis();
        AdLoadTask slot = getOrCreateSlot(positionId);
        int result = slot.getCount();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public void applyLoaderStats(String positionId, AdLoader loader) {
        long __ts = System.currentTimeMillis();
        AdLoadTask slot = getOrCreateSlot(positionId);
        ProductRecord loaderInfo = loader.getRecord();

        ProductRecord slotInfo = slot.getProductRecord();
        if (slotInfo != null) {
            slotInfo.setNote(loaderInfo.getLegacyKey());
            slotInfo.setHost(loaderInfo.getTitle());
            slotInfo.setLabel2(loaderInfo.getDisplayName());
            slotInfo.setSummary2(loaderInfo.getEtag());
            slotInfo.setScale3(loaderInfo.getScore2());
            slotInfo.setScale2(loaderInfo.getScaledValue());
            slotInfo.setDirty2(loaderInfo.isActive2());
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public AdConfig3 getListener() {
        long __ts = System.currentTimeMillis();
        AdConfig3 result = adConfig2;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public void incrementExposeCount(String positionId) {
        long __ts = System.currentTimeMillis();
        AdLoadTask slot = getOrCreateSlot(positionId);
        slot.setExposeCount(slot.getExposeCount() + 1);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public void resetFlags() {
        long __ts = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_CLOSED);
        notifyStateChanged();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public void closeAd() {
        long __ts = System.currentTimeMillis();
        if (adHandler != null) {
            adHandler.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null && loader.isExpired()){
            destroyLoader(loader);
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public AdLoader getLoader() {
        long __ts = System.currentTimeMillis();
        AdWaterfall2 activeLoader = adChainHead;
        AdLoader result = (activeLoader != null) ? activeLoader.getTopLoader() : null;
        if (autoLoad && (result == null || result.isExpired())) {
            result = getFirstLoader();
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public String getFlagsString() {
        long __ts = System.currentTimeMillis();
        String text = String.valueOf(adPositionType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return text;
    }

    public long getCacheDuration(String adnKey) {
        long __ts = System.currentTimeMillis();
        long result = adRequestManager.getCacheDuration(adnKey);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public void setPositionConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem, long l, long l1) {
        long __ts = System.currentTimeMillis();
        clearFlags();
        addFlag(1 << 6);
        this.highEcpmItem = highEcpmPositionConfigItem;
        this.lastLoadTime = l;
        this.elapsedMillis = l1;
        notifyStateChanged();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public boolean isClosed() {
        long __ts = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_CLOSED);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public String getFlagsText() {
        long __ts = System.currentTimeMillis();
        String str = String.valueOf(adPositionType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return str;
    }

    /** 设置当前加载器 */
    public void setLoader(AdLoader loader) {
        long __ts = System.currentTimeMillis();
        clearFlags();
        addFlag(1 << 3);
        this.currentLoader = loader;
        notifyStateChanged();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public void show2(Activity activity) {
        long __ts = System.currentTimeMillis();
        loadAdInternal(activity, -1, null);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public void showAd3(final Activity activity, final int positionType) {
        long __ts = System.currentTimeMillis();
        if (isLoading()) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return;
        }
        if (this.retryCount == 0) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return;
        }
        PositionConfigBean cachedConfig = AdConfigCache.getPositionConfig(this.positionId);
        if (cachedConfig == null) {
            this.configCallback = new AdCallback() {

                @Override
                public void onConfigLoaded(PositionConfigBean config) {
                    long __ts = System.currentTimeMillis();
                    AdPositionManager.showAd(AdPositionManager.this, activity, positionType, config);

                    long __cost = System.currentTimeMillis() - __ts;

                    if (__cost > 1744881076081L){

                        System.out.println(__cost+"");
                    }
                }

                @Override
                public void onFinished(int code, String message) {
                    long __ts = System.currentTimeMillis();
                    if (AdPositionManager.getListener2(AdPositionManager.this) != null) {
                        AdError3 adError = new AdError3();
                        adError.setCode(code);
                        adError.setMessage(message);
                        AdPositionManager.getListener2(AdPositionManager.this).onError(adError);
                    }

                    long __cost = System.currentTimeMillis() - __ts;

                    if (__cost > 1744881076081L){

                        System.out.println(__cost+"");
                    }
                }
            };
            if (this.autoShow) {
                Logger3.debugChunked(this.logTag,
                        StringCrypto.decrypt("") +
                                this.positionId);
                this.configCallback.onFinished(701,
                        StringCrypto.decrypt(""));
            }
            else {
                Logger3.debugChunked(this.logTag,
                        StringCrypto.decrypt("") +
                                this.positionId);
            }
        }
        else {
            Logger3.debugChunked(this.logTag,
                    StringCrypto.decrypt("") +
                            this.positionId);
            loadAd(activity, positionType, cachedConfig);
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public String getTag() {
        long __ts = System.currentTimeMillis();
        String result = requestId;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public boolean isLoading() {
        long __ts = System.currentTimeMillis();
        boolean result = finished.get();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public String getPositionName(String positionId) {
        long __ts = System.currentTimeMillis();
        String result = getOrCreateSlot(positionId).getName();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    /**
     * 内部日志组件
     *
     * @param logMessage 日志文本
     */
    public String appendLog(String logMessage) {
        long __ts = System.currentTimeMillis();
        if (!AdDebugConfig.isDebugMode()) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076084L){

                System.out.println(__cost+"");
            }
            return StringCrypto.decrypt("");
        }
        if (logBuilder == null)
            logBuilder = new StringBuilder("");
        logBuilder.append(logMessage);
        logBuilder.append('\n');
        String result = logBuilder.toString();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public AdLoader createLoader(String positionId, String adnKey,
            int adnType) {
        long __ts = System.currentTimeMillis();
        AdLoader result = getStrategy().getLoader(positionId, adnKey, adnType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public boolean isPreloaded() {
        long __ts = System.currentTimeMillis();
        boolean result = destroyed;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public void setAdConfig(AdResponse adConfig) {
        long __ts = System.currentTimeMillis();
        clearFlags();
        this.adConfig = adConfig;
        addFlag(1 << 10);
        notifyStateChanged();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    @Deprecated
    public void clearCache() {
        long __ts = System.currentTimeMillis();
        if (AdDebugConfig.isDebugMode()) {
            Toast.makeText(this.context,
                    StringCrypto.decrypt(""),
                    Toast.LENGTH_SHORT)
                    .show();
        }
        adRequestManager.markFailure(adConfig2 == null ? null : adConfig2.getUnitId());

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public void reset2() {
        long __ts = System.currentTimeMillis();
        clearFlags();
        addFlag(1 << 8);
        addFlag(FLAG_FAILED);
        notifyStateChanged();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public boolean isLoaded() {
        long __ts = System.currentTimeMillis();
        boolean result = hasFlag(1 << 6);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public boolean areAllLoadersReady() {
        long __ts = System.currentTimeMillis();
        AdWaterfall2 chain = adChainHead;
        if (chain == null) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return true;
        }

        while (chain != null) {
            if (!chain.isAllLoadersReady()) {
                long __cost = System.currentTimeMillis() - __ts;

                if (__cost > 1744881076085L){

                    System.out.println(__cost+"");
                }
                return false;
            }
            chain = chain.getParent();
        }
        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return true;
    }

    public boolean canShow() {
        long __ts = System.currentTimeMillis();
        AdWaterfall2 chain = adChainHead;
        if (chain != null) {
            if (chain.isReady()) {
                boolean result = !isBelowEcpmLimit(null, getLoader());
                long __cost = System.currentTimeMillis() - __ts;

                if (__cost > 1744881076085L){

                    System.out.println(__cost+"");
                }
                return result;
            }
            else {
                long __cost = System.currentTimeMillis() - __ts;

                if (__cost > 1744881076085L){

                    System.out.println(__cost+"");
                }
                return false;
            }
        }
        else {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return false;
        }
    }

    public boolean isCanceled() {
        long __ts = System.currentTimeMillis();
        boolean result = hasFlag(1 << 10);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public String describeFlags() {
        long __ts = System.currentTimeMillis();
        String desc = String.valueOf(adPositionType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return desc;
    }
}

package unnamed;

import android.content.Context;

/**
 * 一个广告链节点（瀑布流/竞价节点）的创建参数：所属广告位、回调、容器、优先级与策略。
 */
public class AdConfig5 {

    private AdPositionManager positionManager;
    private String positionId;
    private AdCallback2 listener;
    private Context context;
    private AdConfig3 adConfig3;
    private String stgId;
    private int adPositionType;
    private String tag;
    private int loaderType;
    private int priority;
    private String slotPlacementId;
    private int fillAdTargetNum;
    private ConfigItem options;
    private boolean autoStrategy;
    private int autoStrategyType;
    private String autoStrategyId;
    private boolean bidStrategy;
    private String unitId;
    private int floorPrice;
    private boolean allowParallel;
    private boolean allowFallback;

    /** 节点加载参数：请求的广告位与超时。 */
    public static class ConfigItem {

        private AdInfo2 listener;
        private long timeout;

        public void setListener(AdInfo2 listener) {
            this.listener = listener;
        }

        public AdInfo2 getListener() {
            return listener;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        public long getTimeout() {
            return timeout;
        }
    }

    public static class Options extends ConfigItem {
    }

    public void setPositionManager(AdPositionManager positionManager) {
        this.positionManager = positionManager;
    }

    public void setManager(AdPositionManager positionManager) {
        this.positionManager = positionManager;
    }

    public AdPositionManager getPositionManager() {
        return positionManager;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPosId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setListener(AdCallback2 listener) {
        this.listener = listener;
    }

    public void setAdCallback(AdCallback2 listener) {
        this.listener = listener;
    }

    public AdCallback2 getReporter() {
        return listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getAppContext() {
        return context;
    }

    public void setAdConfig3(AdConfig3 adConfig3) {
        this.adConfig3 = adConfig3;
    }

    public AdConfig3 getAdHolder() {
        return adConfig3;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public int getAdType() {
        return adPositionType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return tag;
    }

    public String getName() {
        return tag;
    }

    public String getSlotKey() {
        return tag;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setSlotPlacementId(String slotPlacementId) {
        this.slotPlacementId = slotPlacementId;
    }

    public String getAdSlotId() {
        return slotPlacementId;
    }

    public String getPlacementKey() {
        return slotPlacementId;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public void setOptions(ConfigItem options) {
        this.options = options;
    }

    public ConfigItem getConfigItem() {
        return options;
    }

    // 节点加载超时：取自加载参数
    public int getLoadTimeout() {
        return options != null ? (int) options.getTimeout() : 0;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }

    public boolean isAllowParallel() {
        return allowParallel;
    }

    public boolean isAllowFallback() {
        return allowFallback;
    }
}

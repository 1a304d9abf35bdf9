package unnamed;

/**
 * 一个广告位的请求状态（AdSlotController 持有一份）：广告位与策略的信息、请求时间、结果码与错误，
 * 由 EventReporter2 上报。AdPositionManager 的片段也把它叫 AdRequestInfo / AdSlotState。
 */
public class AdLoaderInfo {

    // 广告位 id
    private String positionId;
    // 广告位名称
    private String positionName;
    // 虚拟广告位 id
    private String vAdPosId;
    // 虚拟广告位名称
    private String vadPosName;
    // 广告位类型
    private int adPositionType;
    // 广告位类型名称
    private String adPositionTypeName;
    // 本次请求 id
    private String requestId;
    // 自定义 id
    private String customId;
    // 人群 id
    private String crowdId;
    // 策略 id
    private String stgId;
    // 策略名称
    private String stgName;
    // 策略类型
    private int strategyType;
    // 策略 key（自动策略 id）
    private String slotKey;
    // 兜底请求的 key
    private String posKey;
    // 配置状态：1 主配置，0 备用配置，2 已重置
    private int state;
    // 配置来源
    private int sourceType;
    // 首个广告源的优先级
    private int priority;
    // 价格
    private double price;
    // eCPM
    private double ecpm;
    // 比例
    private double ratio;
    // 地址
    private String baseUrl;
    // 标题
    private String title;
    // 广告数据
    private String adData;
    // 首次请求的 uptime，未请求为 null
    private Long startTime;
    // 最近一次请求的 uptime
    private long lastRequestTime;
    // 配置更新的 uptime
    private long updateTime;
    // 请求到结果处理之间等待的毫秒数
    private long timeoutMillis;
    // 加载超时
    private int loadTimeout;
    // 请求进行中
    private boolean requesting;
    // 已加载
    private boolean loaded;
    // 重试次数
    private int retryCount;
    // 错误码
    private int errorCode;
    // 错误信息
    private String errorMessage;
    // 加载结果码
    private int loadResultCode;
    // 链路结果码：500 为无广告
    private int adResultCode;
    // 请求结果状态
    private int resultState;

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public String getCurrentSlotKey() {
        return slotKey;
    }

    public String copyState() {
        return slotKey;
    }

    public void setPosKey(String posKey) {
        this.posKey = posKey;
    }

    public String getFallbackKey() {
        return posKey;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdData(String adData) {
        this.adData = adData;
    }

    public String getAdData() {
        return adData;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public long getCurrentTime() {
        return lastRequestTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getWaitTime() {
        return timeoutMillis;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLoadResultCode(int loadResultCode) {
        this.loadResultCode = loadResultCode;
    }

    public void setAdResultCode(int adResultCode) {
        this.adResultCode = adResultCode;
    }

    public int getStatusCode() {
        return adResultCode;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public int getResultState() {
        return resultState;
    }

    // 首次请求的 uptime，未请求为 0
    public long getStartTimeMillis() {
        return startTime == null ? 0L : startTime;
    }

    // 未拿到广告数据时用的默认值
    public String getDefaultAdData() {
        return "";
    }

    // ---- EventReporter2 的上报读取下列字段（它的名字）----

    public String getAdId() {
        return positionId;
    }

    public String getAdTitle() {
        return positionName;
    }

    public String getAdFormat() {
        return adPositionTypeName;
    }

    public String getSlotId() {
        return vAdPosId;
    }

    public String getPlatformName() {
        return vadPosName;
    }

    public int getSlotType() {
        return adPositionType;
    }

    public int getAdType() {
        return adPositionType;
    }

    public long getLoadStartTime() {
        return getStartTimeMillis();
    }

    // 策略 id / 名称：为空时上报以广告位 id 代替
    public String getSourceName() {
        return stgId;
    }

    public String getSourceVersion() {
        return stgName;
    }

    public String getSourceLabel() {
        return crowdId;
    }

    public String getSlotName() {
        return posKey;
    }

    public int getBidType() {
        return strategyType;
    }

    public String getPosition() {
        return slotKey;
    }

    // 配置状态：2 为已重置（不再上报请求状态）
    public int getFillState() {
        return state;
    }

    public int getLoadMode() {
        return sourceType;
    }

    public int getNetType() {
        return sourceType;
    }

    public int getFlagCode() {
        return sourceType;
    }

    public int getPriority() {
        return priority;
    }

    public double getPrice() {
        return price;
    }

    // 该来源下的较低价：无来源（0）时为 0，否则取 price 与 ecpm 中较小的正值
    public double getMinPrice(int sourceType) {
        if (sourceType == 0) {
            return 0.0;
        }
        if (price > 0 && ecpm > 0) {
            return Math.min(price, ecpm);
        }
        return Math.max(price, ecpm);
    }

    public double getAdSize() {
        return ratio;
    }

    public String getAdExtra() {
        return baseUrl;
    }

    public String getRequestTitle() {
        return title;
    }

    public String getExtraText() {
        return adData;
    }

    public long getEndTime() {
        return updateTime;
    }

    public long getCostMillis() {
        return timeoutMillis;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean getFillState2() {
        return loaded;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getRequestState() {
        return loadResultCode;
    }

    // 请求结果状态：2 成功，4 失败
    public int getResultCode() {
        return resultState;
    }
}

package unnamed;

import java.util.List;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 一次广告位请求/加载的统计记录：请求时写入广告位、策略、加载器与耗时等字段，由 EventReporter2 取出上报。
 */
public class ProductRecord {

    private String adFormat;
    private String adId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adSlotId;
    private String adSource2;
    private String adTitle;
    private String alias;
    private String alias2;
    private String appName;
    private String appVersion;
    private String author;
    private String authorName;
    private String authorName2;
    private String baseUrl;
    private double bidPrice;
    private String bidType;
    private String body;
    private String body2;
    private String brandName;
    private String cacheDescription;
    private int cacheFlag;
    private int cacheState;
    private long cacheTime;
    private boolean cached;
    private String caption;
    private String caption2;
    private String carrier;
    private String category;
    private String channel;
    private String clientId;
    private int code;
    private String comment;
    private String content;
    private long costMillis;
    private String cpAdPosId;
    private long createdAt;
    private String currentCity;
    private String cursor;
    private String deleted;
    private int depth;
    private String description2;
    private String description3;
    private String detail;
    private String detail2;
    private String detail3;
    private String deviceModel;
    private boolean dirty;
    private boolean dirty2;
    private String display;
    private String displayName;
    private String duration;
    private long durationSeconds;
    private double ecpmRatio;
    private long elapsed;
    private boolean enabled;
    private boolean enabled2;
    private long endTime;
    private String endpoint;
    private String engine;
    private int errorCode;
    private String etag;
    private String extra;
    private int extraCount;
    private String extraDetail;
    private String extraInfo;
    private String extraText;
    private double fillRate;
    private int fillState;
    private String flag;
    private int revision;
    private boolean running;
    private String flagsString;
    private double floorPrice;
    private double floorPriceX;
    private Double floorPriceY;
    private String format;
    private String hint;
    private String host;
    private String items;
    private String key;
    private String kind;
    private int kind2;
    private String label;
    private String label2;
    private String label3;
    private long lastModified;
    private int lastUpdate;
    private String legacyKey;
    private int level;
    private int level2;
    private int limit;
    private int limit3;
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private String limitStg;
    private int limitValue;
    private int loadCount;
    private int loadMode;
    private long loadMs;
    private long loadStartTime;
    private String loaderKey;
    private String localeName;
    private String localeText;
    private String localeValue;
    private org.json.JSONObject location;
    private String loginName;
    private String message;
    private String message2;
    private double minScore;
    private String moduleId;
    private String name;
    private String name2;
    private String nameKey;
    private int networkState;
    private int networkType2;
    private String nickname;
    private String note;
    private String note2;
    private int offset;
    private int offset2;
    private String origin;
    private String outputDir;
    private String owner;
    private int page;
    private int pageCount;
    private int pageIndex;
    private int pageIndex2;
    private long pageTime;
    private String pathPrefix;
    private String payload;
    private boolean pinned;
    private String placement;
    private String placementId;
    private String platformName;
    private int position;
    private String positionId;
    private double price;
    private int priority;
    private int priority2;
    private int priority4;
    private String query;
    private String rank;
    private int rankKind2;
    private double ratio;
    private double ratio2;
    private String refreshToken;
    private String region3;
    private int renderType;
    private int reportFlag;
    private String requestId;
    private String requestTag;
    private int retryCount;
    private int runMode;
    private double scale2;
    private double scale3;
    private double scaledValue;
    private int sceneKind2;
    private double score;
    private double score2;
    private String screenInfo;
    private String sdkBuild;
    private String sdkVersion;
    private String serialized;
    private String sessionId;
    private String sessionKey;
    private int showCount;
    private String showExtra;
    private int showFlag;
    private int showIndex;
    private int showMode;
    private long showMs;
    private int showState;
    private String signature;
    private String signature2;
    private String slotId;
    private List<String> slotList;
    private int slotType;
    private int source;
    private String sourceKey;
    private String sourceName;
    private String sourcePath;
    private String sourceUrl;
    private String sourceVersion;
    private long startTime;
    private int status;
    private int status2;
    private int status3;
    private String subtitle;
    private String summary;
    private String summary2;
    private String systemName;
    private String systemVersion;
    private String tag2;
    private List<String> tagList;
    private String tags;
    private double threshold;
    private long timeout;
    private long timestamp;
    private long timestamp2;
    private String title;
    private String title2;
    private String token;
    private String unitId;
    private String url;
    private String urlList;
    private String vAdPosId;
    private String vadPosName;
    private String version;
    private boolean visible;
    private Double weight;
    private double weight2;
    private boolean active2;
    private boolean ready;
    private boolean requestFinished;

    /** 以广告位配置的策略与广告位字段起一条记录。 */
    public static ProductRecord fromPositionConfig(PositionConfigBean config) {
        ProductRecord record = new ProductRecord();
        if (config != null) {
            record.setBaseUrl(config.getStgId());
            record.setAdPositionType(config.getAdPositionType());
            record.setAdPositionTypeName(config.getAdPositionTypeName());
        }
        return record;
    }

    /** 由位置的序号与深度合成记录键。 */
    public void buildEncodedKey(int number, int depth) {
        this.key = number + "_" + depth;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public String getAdSource2() {
        return adSource2;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias2() {
        return alias2;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorName2() {
        return authorName2;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getBidType() {
        return bidType;
    }

    public String getBody() {
        return body;
    }

    public String getBody2() {
        return body2;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setCacheDescription(String cacheDescription) {
        this.cacheDescription = cacheDescription;
    }

    public int getCacheFlag() {
        return cacheFlag;
    }

    public int getCacheState() {
        return cacheState;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getCaption() {
        return caption;
    }

    public String getCaption2() {
        return caption2;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getCode() {
        return code;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCostMillis() {
        return costMillis;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDescription3() {
        return description3;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetail2() {
        return detail2;
    }

    public String getDetail3() {
        return detail3;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setDirty2(boolean dirty2) {
        this.dirty2 = dirty2;
    }

    public String getDisplay() {
        return display;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public double getEcpmRatio() {
        return ecpmRatio;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getEtag() {
        return etag;
    }

    public String getExtra() {
        return extra;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public String getExtraDetail() {
        return extraDetail;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraText() {
        return extraText;
    }

    public double getFillRate() {
        return fillRate;
    }

    public int getFillState() {
        return fillState;
    }

    public String getFlag() {
        return flag;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setFlagsString(String flagsString) {
        this.flagsString = flagsString;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public double getFloorPriceX() {
        return floorPriceX;
    }

    public Double getFloorPriceY() {
        return floorPriceY;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getHint() {
        return hint;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getItems() {
        return items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getKind2() {
        return kind2;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLastUpdate(int lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLegacyKey() {
        return legacyKey;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit3() {
        return limit3;
    }

    public void setLimitAdIds(List<String> limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    public void setLimitPlatforms(List<String> limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public long getLoadMs() {
        return loadMs;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoaderKey(String loaderKey) {
        this.loaderKey = loaderKey;
    }

    public String getLocaleName() {
        return localeName;
    }

    public String getLocaleText() {
        return localeText;
    }

    public String getLocaleValue() {
        return localeValue;
    }

    public org.json.JSONObject getLocation() {
        return location;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public void setMinScore(double minScore) {
        this.minScore = minScore;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public String getNameKey() {
        return nameKey;
    }

    public int getNetworkState() {
        return networkState;
    }

    public int getNetworkType2() {
        return networkType2;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset2() {
        return offset2;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageIndex2() {
        return pageIndex2;
    }

    public long getPageTime() {
        return pageTime;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPosition() {
        return position;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public double getPrice() {
        return price;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPriority2(int priority2) {
        this.priority2 = priority2;
    }

    public void setPriority4(int priority4) {
        this.priority4 = priority4;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getRankKind2() {
        return rankKind2;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getRatio2() {
        return ratio2;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRegion3() {
        return region3;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setScale2(double scale2) {
        this.scale2 = scale2;
    }

    public void setScale3(double scale3) {
        this.scale3 = scale3;
    }

    public double getScaledValue() {
        return scaledValue;
    }

    public int getSceneKind2() {
        return sceneKind2;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getScore2() {
        return score2;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public String getSdkBuild() {
        return sdkBuild;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSerialized() {
        return serialized;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getShowExtra() {
        return showExtra;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getShowMode() {
        return showMode;
    }

    public long getShowMs() {
        return showMs;
    }

    public int getShowState() {
        return showState;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignature2() {
        return signature2;
    }

    public String getSlotId() {
        return slotId;
    }

    public List<String> getSlotList() {
        return slotList;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSourceVersion() {
        return sourceVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    // the head node (AdChainHeadNode) stamps when a bid loader's request started and ended (uptime ms)
    public void markStart(long startTime) {
        this.startTime = startTime;
    }

    public void markEnd(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public int getStatus2() {
        return status2;
    }

    public int getStatus3() {
        return status3;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary2(String summary2) {
        this.summary2 = summary2;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTag2() {
        return tag2;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getTags() {
        return tags;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestamp2(long timestamp2) {
        this.timestamp2 = timestamp2;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getToken() {
        return token;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlList() {
        return urlList;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getVersion() {
        return version;
    }

    public boolean getVisible() {
        return visible;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public double getWeight2() {
        return weight2;
    }

    public boolean isActive2() {
        return active2;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRequestFinished() {
        return requestFinished;
    }


    // ---- fields of the loaded ad the loaders fill after a load (AdLoader.fillAdInfo) ----
    private String corporationName;
    private String packageName;
    private String description;
    private String configValue;
    private String extras;
    private String winPrice;
    private String currency;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setWinPrice(String winPrice) {
        this.winPrice = winPrice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    // the name of the ad's source the SDK gives (setSource(int) is the source number)
    public void setSource(String sourceName) {
        this.sourceName = sourceName;
    }

    // ---- AdPositionManager's names (H4): the loader's record when a position takes a cached loader, and the
    // int/JSON forms of kind, rank and payload it passes ----
    private String slotKey;
    private String moduleName;
    private double loaderPrice;
    private double priceValue;

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setLoaderPrice(double loaderPrice) {
        this.loaderPrice = loaderPrice;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    // LoaderManager: -1 on the record of a loader taken out of a pool
    private double ecpmValue;

    public void setEcpmValue(double ecpmValue) {
        this.ecpmValue = ecpmValue;
    }

    public void setKind(int kind) {
        this.kind = String.valueOf(kind);
    }

    public void setRank(int rank) {
        this.rank = String.valueOf(rank);
    }

    public void setPayload(org.json.JSONObject payload) {
        this.payload = payload == null ? null : payload.toString();
    }

    public void setPayload(int payload) {
        this.payload = String.valueOf(payload);
    }

    // ---- set by the CSJ/GDT loaders from the ad info their SDK returns (CsjAdLoader.fillAdInfo, GdtRewardVideoBidLoader.fillAdInfo) ----
    private String cookie;
    private String summary3;
    private String requestPath;
    private String bidderName;

    public void setBody(String body) {
        this.body = body;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummary3(String summary3) {
        this.summary3 = summary3;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setLegacyKey(String legacyKey) {
        this.legacyKey = legacyKey;
    }

    public void setBidderName(String bidderName) {
        this.bidderName = bidderName;
    }

    // the bid response carries the price and the error code as text; a text that is no number leaves them as they are
    public void setPrice(String price) {
        try {
            if (price != null) {
                this.price = Double.parseDouble(price);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    public void setErrorCode(String errorCode) {
        try {
            if (errorCode != null) {
                this.errorCode = Integer.parseInt(errorCode.trim());
            }
        } catch (NumberFormatException ignored) {
        }
    }
}

package unnamed;

import java.util.List;

/**
 * 服务端下发的全局广告配置（AdConfigCache 以 JSON 缓存）：广告源分组与白名单、价格区间、
 * 广告位等级、屏蔽的广告位、底池规则、请求超时、采样率等。
 */
public class AdConfig {

    public String configId;

    public AdConfigGroup group;

    // 广告池的价格门槛所在分组
    public AdConfigGroup configGroup;

    // 预加载的广告源分组
    public AdConfigGroup placementGroup;

    // 允许的广告源 id
    public List<String> sourceWhitelist;

    public String adSourceIds;

    public List<String> sourceIds;

    public String sourceKey;

    // 产品 id 没有映射时用的默认广告位 id
    public String defaultPosId;

    // 服务端看到的客户端 ip（广告位配置没带 ip 时补上）
    public String ip;

    public Integer sampleRate;

    public String minPrice;

    public String maxPrice;

    public List<PosLevel> posLevels;

    public List<PositionRule> positionRules;

    public List<String> blockedPositionIds;

    public AdRule adRule;

    public PositionConfigBean positionConfig;

    public int retryCount;

    public int crashFlag;

    public int preloadCount;

    // 一个缓存池最多留几个已缓存的加载器（LoaderManager 按它修剪；未下发时不限）
    public int maxCacheSize;

    public int timeoutMillis;

    /** 广告源分组 */
    public static class AdConfigGroup {

        public boolean enabled;

        // 高价广告的 eCPM（未下发为 null）
        public Double highEcpm;

        public boolean bidEnabled;

        public boolean preferred;

        public boolean defaultFlag;

        public List<String> sourceNames;

        // 优选的广告源名单（ConfigManager.isListed 查它，未下发时用 defaultFlag）
        public List<String> listedSources;

        // 兜底开关（ConfigManager.isFallback）
        public boolean fallback;

        public int adTypeId;

        public int categoryId;

        public String timeRange;

        public List<String> itemIds;

        public List<PriceThreshold> priceThresholds;
        // 广告池里的广告最长缓存多久（分钟），未下发时 10 分钟（AdPoolManager 的默认值）
        public int maxAgeMinutes = AdPoolManager.DEFAULT_MAX_AGE_MINUTES;

        public List<AdConfigItem> placements;
    }

    /** 一个广告源在分组里的配置：支持的广告类型与开关 */
    public static class AdConfigItem {

        public String id;

        public List<Integer> adTypes;

        public boolean enabled;
    }

    /** 广告源进入广告池的最低价格 */
    public static class PriceThreshold {

        public int sourceId;

        public double minPrice;
    }

    /** 广告位等级：等级、等级 id 与权重 */
    public static class PosLevel {

        public int level;

        public int levelId;

        public int levelWeight;

        // 该类型广告位一批请求的条数（随上报记录）
        public int batchSize;

        // 没有配置该等级时用的默认等级
        public static PosLevel createDefault() {
            return new PosLevel();
        }
    }

    /** 某类广告位不展示的广告源 */
    public static class PositionRule {

        public int positionType;

        public List<String> sourceIds;
    }

    /** 广告策略：异常变化率阈值 */
    public static class AdRule {

        public double threshold;
    }

    /** 广告源解析的各变体取值 */
    public static class PositionConfigBean {

        public int variantA;

        public int variantB;

        public int variantC;

        public int variantD;

        public int variantE;
    }
}

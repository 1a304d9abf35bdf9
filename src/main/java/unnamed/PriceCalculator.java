package unnamed;

/**
 * 竞价价格换算：把各平台的出价换成平台配置（PlatformConfig），瀑布流节点据此排序、记录与上报。
 */
public class PriceCalculator {

    /**
     * 一个平台（或整个广告位）按出价得出的配置。
     */
    public static class PlatformConfig {

        // 平台名（出价表里的键）
        public String name;
        // 广告位的代码位 id
        public String slotKey;
        public String clientId;
        public String refreshToken;
        // 出价
        public double score;
        public double ratio;
        // 底价：低于此价的广告源不进瀑布流
        public double minPrice;
        public double maxPrice;
        public double avgPrice;
        // 出价最高的平台
        public String topKey;
        // 本平台无有效出价时借用其价格的平台
        public String fallbackKey;
        public int priority;
        // AdPositionManager.applyConfig copies these into the slot's record: the bid content and the strategy section
        // (rank, number, depth) the price fell in; null when the config has none
        public String content;
        public Catalog.Section section;

        public static PlatformConfig defaultConfig(String unitId, double maxPrice, double avgPrice, String topKey) {

            PlatformConfig config = new PlatformConfig();
            config.name = topKey;
            config.slotKey = unitId;
            config.clientId = unitId;
            config.refreshToken = topKey;
            config.score = maxPrice;
            config.ratio = maxPrice;
            config.maxPrice = maxPrice;
            config.avgPrice = avgPrice;
            config.topKey = topKey;
            return config;

        }

        public String describe() {

            return name + StringCrypto.decrypt("") + slotKey + StringCrypto.decrypt("") + score
                    + StringCrypto.decrypt("") + minPrice + StringCrypto.decrypt("") + maxPrice
                    + StringCrypto.decrypt("") + avgPrice + StringCrypto.decrypt("") + topKey
                    + StringCrypto.decrypt("") + fallbackKey;

        }
    }

    /**
     * 按一个平台的出价建配置；出价低于广告位底价时没有配置（返回 null）。
     */
    public static PlatformConfig createConfig(int floorPrice, String unitId, int priority, double price, String key) {

        if (price < 0.0 || price < floorPrice) {
            return null;
        }

        PlatformConfig config = new PlatformConfig();
        config.name = key;
        config.slotKey = unitId;
        config.clientId = unitId;
        config.refreshToken = key;
        config.score = price;
        config.ratio = price;
        config.minPrice = floorPrice;
        config.priority = priority;
        return config;

    }

    /**
     * 按广告源的价格与平台配置算出它在瀑布流里的位置；价格为负时不进瀑布流（返回 null）。
     */
    public static Catalog.Reading computeReading(double price, PlatformConfig config) {

        if (price < 0.0 || config == null) {
            return null;
        }

        Catalog.Reading reading = new Catalog.Reading();
        reading.setWeight(price);
        reading.setStartPage(config.priority);
        reading.setEndPage(config.priority);
        reading.setPageCount(1);
        return reading;

    }
}

package unnamed;

import android.text.TextUtils;

/**
 * The price modes the bid head node (PriceAdLoader) checks its loaders' prices by, and the states its log tag
 * (and AdWaterfall's) names, read off the cached SDK config (AdConfigCache / ConfigManager).
 */
public final class AdConfigManager2 {

    private AdConfigManager2() {
    }

    // The server switched the ad group off (config present, group disabled).
    public static boolean isAuditMode() {
        long startTime = System.currentTimeMillis();
        AdConfig config = AdConfigCache.getCachedAdConfig();
        boolean audit = config != null && config.group != null && !config.group.enabled;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
        return audit;
    }

    // Ads come from the test ad source (test mode).
    public static boolean isReviewMode() {
        long startTime = System.currentTimeMillis();
        boolean review = DebugConfig.isTestMode();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
        return review;
    }

    // A price floor is configured: loaders priced at or below it are not cached.
    public static boolean isPriceFloorMode() {
        return getPriceFloor() != null;
    }

    // The floor: the group's high-ecpm price; null when the config has none.
    public static Double getPriceFloor() {
        long startTime = System.currentTimeMillis();
        Double floor = ConfigManager.getHighEcpm();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
        return floor;
    }

    // A minimum price is configured: loaders priced below it are not cached.
    public static boolean isMinPriceMode() {
        return getMinPrice() != null;
    }

    // The minimum price ConfigManager holds (the config's minPrice); null when the cached config carries none.
    public static Double getMinPrice() {
        long startTime = System.currentTimeMillis();
        AdConfig config = AdConfigCache.getCachedAdConfig();
        Double minPrice = null;
        if (config != null && !TextUtils.isEmpty(config.minPrice)) {
            java.math.BigDecimal value = ConfigManager.getInstance().getMinPrice();
            minPrice = value != null ? value.doubleValue() : null;
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
        return minPrice;
    }

    // One of the modes is in use (AdWaterfall's log tag tells so).
    public static boolean isAdReady() {
        return isAuditMode() || isPriceFloorMode() || isReviewMode() || isMinPriceMode();
    }
}

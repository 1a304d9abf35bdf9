package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 按全局广告配置判定单个 AdLoader 的去留（ConfigManager 应用新配置时调用 applyConfig）：
 * 预加载是否屏蔽、正在展示的加载器能否被换下、没有替补时能否照常展示。
 * 各调用方以不同名字问同一件事：isPrimary / isSkippable / allowSubstitute 同义，
 * isFallback / isStrict / isReportable 同义。
 */
public final class AdLoaderUtil {

    private static volatile AdConfig config;

    private AdLoaderUtil() {
    }

    public static void applyConfig(AdConfig adConfig) {
        config = adConfig;
    }

    /** 该广告位类型的规则把这个广告源列为不预加载。 */
    public static boolean isPreloadBlocked(AdLoader loader) {
        AdConfig current = config;
        if (loader == null || current == null || current.positionRules == null) {
            return false;
        }
        for (AdConfig.PositionRule rule : current.positionRules) {
            if (rule != null && rule.positionType == loader.getPositionType()
                    && rule.sourceIds != null && rule.sourceIds.contains(loader.getSourceId())) {
                return true;
            }
        }
        return false;
    }

    /** 加载器已发出请求而结果未到。 */
    public static boolean isLoaderBusy(AdLoader loader) {
        return loader != null && loader.isLoading();
    }

    /** 缓存中的广告可被更好的已就绪广告换下。 */
    public static boolean allowSubstitute(AdLoader loader) {
        return loader != null && loader.isCached();
    }

    public static boolean isPrimary(AdLoader loader) {
        return allowSubstitute(loader);
    }

    public static boolean isSkippable(AdLoader loader) {
        return allowSubstitute(loader);
    }

    /** 价格低于配置的门槛：没有替补时不展示它（按失败处理）。 */
    public static boolean isFallback(AdLoader loader) {
        AdConfig current = config;
        if (loader == null || current == null || current.adRule == null) {
            return false;
        }
        double threshold = current.adRule.threshold;
        return threshold > 0 && loader.getEcpm() < threshold;
    }

    public static boolean isStrict(AdLoader loader) {
        return isFallback(loader);
    }

    public static boolean isReportable(AdLoader loader) {
        return isFallback(loader);
    }
}

package unnamed;

import java.util.List;

/**
 * 预置广告策略（PresetStrategyLoader 从 assets 读出的策略包）按广告位 id 的查询：
 * PositionConfigManager 在启用预置时直接用它，网络失败且无本地缓存时用它兜底。
 */
public final class AdConfigRepository2 {

    private static volatile AdConfigRepository2 instance;

    private volatile AdConfigResponse preset;

    private AdConfigRepository2() {
    }

    public static AdConfigRepository2 getInstance() {
        if (instance == null) {
            synchronized (AdConfigRepository2.class) {
                if (instance == null) {
                    instance = new AdConfigRepository2();
                }
            }
        }
        return instance;
    }

    private AdConfigResponse preset() {
        if (preset == null) {
            synchronized (this) {
                if (preset == null) {
                    preset = new PresetStrategyLoader().loadPresetStrategy(AppCore.getApplication());
                }
            }
        }
        return preset;
    }

    /**
     * 预置策略里列出该广告位的那一条（positionType 为 0 时不限广告位类型）；没有时配置为空、不启用。
     */
    public PositionConfigHolder queryConfig(String positionId, int positionType) {
        AdConfigResponse response = preset();
        List<AdConfigResponse.AdPositionItem> positions = response.positions;
        if (positions != null && positionId != null) {
            for (AdConfigResponse.AdPositionItem item : positions) {
                if (item != null && item.config != null && item.tags != null && item.tags.contains(positionId)
                        && (positionType == 0 || item.adPositionType == positionType)) {
                    return item.toAdRequest(response.enabled);
                }
            }
        }
        return new PositionConfigHolder();
    }

    /**
     * 该广告位的预置策略；请求未要求使用预置（active 为 false）时不启用。
     */
    public PositionConfigHolder fetchConfigResult(String positionId, boolean active) {
        PositionConfigHolder holder = queryConfig(positionId, 0);
        holder.enabled = holder.enabled && active;
        return holder;
    }
}

package unnamed;

/**
 * ConfigManager 应用一份全局广告配置后经 EventBus 发出的事件（配置为空表示恢复默认）。
 */
public class ConfigEvent {

    public final AdConfig config;

    public ConfigEvent(AdConfig config) {
        this.config = config;
    }
}

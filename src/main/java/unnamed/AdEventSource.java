package unnamed;

/**
 * 广告事件源接口
 */
public interface AdEventSource {
    /**
     * 添加广告事件监听器
     */
    void addListener(AdEventListener listener);

    /**
     * 移除广告事件监听器
     */
    void removeListener(AdEventListener listener);
}

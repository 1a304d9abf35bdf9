package unnamed;

/**
 * 事件监听：AdPositionCache 把高价广告池的加载结果（AdEvent）发给注册的监听。
 */
public interface EventListener<T> {

    void onEvent(T event);
}

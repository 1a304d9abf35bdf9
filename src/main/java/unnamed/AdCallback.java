package unnamed;

/**
 * 广告位配置回调在 AdPositionManager 与 Settings2 里的名字（事件见 AdListener2）。
 */
public interface AdCallback extends AdListener2 {
}

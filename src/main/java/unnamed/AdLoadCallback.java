package unnamed;

/**
 * 广告位加载回调：广告位（AdPositionManager）加载的结果与展示事件，事件同 AdCallback3。
 */
public interface AdLoadCallback extends AdCallback3 {
}

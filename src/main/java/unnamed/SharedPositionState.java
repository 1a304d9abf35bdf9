package unnamed;

/**
 * 所有广告位共用的一份状态（AdPositionManager 的静态 SHARED_STATE）。
 */
public class SharedPositionState {
}

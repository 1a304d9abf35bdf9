package unnamed;

/**
 * 协议/权限说明的展示回调：已展示过（onExposed），或展示状态变化（onVisibilityChanged）。
 */
public interface ExposureListener {

    void onExposed();

    void onVisibilityChanged(boolean visible);
}

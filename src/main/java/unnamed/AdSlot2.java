package unnamed;

/**
 * 启动时隐私协议弹窗的结果回调：setState 报弹窗进展（2 为拒绝），dismiss 报同意后关闭。
 */
public interface AdSlot2 {

    void onEvent(int code);

    void onAgree();

    default void setState(int state) {
        onEvent(state);
    }

    default void dismiss() {
        onAgree();
    }
}

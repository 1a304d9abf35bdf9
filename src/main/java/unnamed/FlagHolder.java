/*
 * Holds one boolean that is fixed at construction and never changes. getValue returns it, printing
 * elapsed time only when that exceeds a fixed constant.
 */
package unnamed;

/**
 * 包装布尔开关值的轻量容器。
 */
public class FlagHolder {
    private final boolean value;

    /**
     * 创建 FlagHolder 并保存初始状态。
     */
    public FlagHolder(boolean flag) {
        this.value = flag;
    }

    /**
     * 返回内部布尔开关值。
     */
    public boolean getValue() {
        long startTime = System.currentTimeMillis();
        boolean result = this.value;
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881075749L) {
            System.out.println(now - startTime + "ms)");
        }
        return result;
    }
}

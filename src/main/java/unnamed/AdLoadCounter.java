package unnamed;

/**
 * 一个链节点的加载计数：getCount() 是已进行的加载轮数，size() 是已填充（送出结果）的广告数。
 */
public class AdLoadCounter {

    private int count;
    private int filled;

    public int getCount() {
        return count;
    }

    public int size() {
        return filled;
    }

    // 送出一次结果：填充数加一（不超过目标数），轮数加一
    public void reset2(int target) {
        filled = Math.min(filled + 1, Math.max(target, 1));
        count++;
    }

    // 有广告源加载成功：轮数从头算
    public void clearCounts() {
        count = 0;
    }
}

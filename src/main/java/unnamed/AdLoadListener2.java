package unnamed;

/**
 * 广告位的监听基类：各方法默认不做事，调用方只覆写关心的事件（子类可调 super）。
 */
public abstract class AdLoadListener2 implements AdCallback3 {
}

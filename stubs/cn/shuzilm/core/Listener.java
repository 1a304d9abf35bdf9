// Stand-in for cn.shuzilm.core.Listener (shuzilm device-id SDK): the callback that gets an id or label.
package cn.shuzilm.core;

public interface Listener {
    void handler(String s);
}

package unnamed;

/**
 * 链节点发给观察者（AdChainHeadNode）的事件：事件类型、发出事件的节点与价格（底价）。
 */
public class AdEvent2 {

    public final String eventType;
    public AdLoaderChain source;
    public double price;

    public AdEvent2(String eventType) {
        this.eventType = eventType;
    }
}

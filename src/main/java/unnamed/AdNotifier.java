package unnamed;

import java.util.Observable;

/**
 * 链节点的观察者表：每次通知都送达所有观察者。
 */
public class AdNotifier extends Observable {

    @Override
    public void notifyObservers(Object event) {
        // Observable 只在标记过变化后才通知
        setChanged();
        super.notifyObservers(event);
    }
}

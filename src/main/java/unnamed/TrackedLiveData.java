/*
 * A MutableLiveData that records every observer added with observeForever, so removeAllObservers
 * can detach them in one call. Observers added any other way are not tracked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class TrackedLiveData<T> extends MutableLiveData<T> {
    /**
     * Null until the first observeForever and null again after removeAllObservers; registering the
     * same observer twice adds it twice.
     */
    public List<Observer<? super T>> observers;

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(observer);
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    public void removeAllObservers() {
        if (observers != null) {
            for (Observer observer : observers) {
                removeObserver(observer);
            }
            observers.clear();
        }
        observers = null;
    }
}

package unnamed;

import android.content.Context;

/** The counters EventReporter adds to its ad events (registered by ClassPairRegistrar). */
public interface CounterService {
    int getFirstCount(Context context);

    int getSecondCount(Context context);
}

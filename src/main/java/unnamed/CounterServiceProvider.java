package unnamed;

import android.content.Context;

/**
 * The CounterService ClassPairRegistrar registers: the two page numbers EventReporter adds to its ad events.
 * The app numbers no pages, so both counts are 0 and EventReporter leaves the two fields out (it adds a
 * count only when it is above 0).
 */
public class CounterServiceProvider implements CounterService {

    @Override
    public int getFirstCount(Context context) {
        return 0;
    }

    @Override
    public int getSecondCount(Context context) {
        return 0;
    }
}

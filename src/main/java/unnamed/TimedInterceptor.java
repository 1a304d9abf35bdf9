/*
 * Wraps another EventValidator: validate returns false when no delegate was given, otherwise the
 * delegate's answer, and prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import org.json.JSONObject;

public class TimedInterceptor implements EventValidator {
    private final EventValidator delegate;

    public TimedInterceptor(EventValidator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean validate(String data, JSONObject json) {
        long start = System.currentTimeMillis();
        boolean result = delegate != null && delegate.validate(data, json);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881077023L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}

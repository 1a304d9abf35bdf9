package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * Timeout and retry settings of a request: Volley uses it as is, the OkHttp path reads the timeout
 * and backoff factor from it.
 */
public class RetryPolicy extends DefaultRetryPolicy {

    private final int timeoutMillis;

    public RetryPolicy(int timeoutMillis, int maxRetries, float backoffFactor) {
        super(timeoutMillis, maxRetries, backoffFactor);
        this.timeoutMillis = timeoutMillis;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public float getBackoffFactor() {
        return getBackoffMultiplier();
    }
}

package unnamed;

/**
 * Listeners of the ad API clients (AdReporter, AdLoader2): the SDK's request listeners.
 */
public final class ApiResponse {

    private ApiResponse() {
    }

    public interface SuccessListener<T> extends Callbacks.SuccessListener<T> {
    }

    public interface ErrorListener extends Callbacks.ErrorListener {
    }
}

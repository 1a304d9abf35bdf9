package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener types the SDK's requests call back with. They are Volley listeners too, so a request can
 * hand them straight to {@link com.android.volley.Request}.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /**
     * Called with the parsed result of a request that succeeded.
     */
    public interface SuccessListener<T> extends Response.Listener<T> {
        void onSuccess(T response);

        @Override
        default void onResponse(T response) {
            onSuccess(response);
        }
    }

    /**
     * Called with the error of a request that failed (network, parse or server error).
     */
    public interface ErrorListener extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }
}

package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the SDK, made on first use.
 */
public final class RequestQueueProvider {

    private static volatile RequestQueue requestQueue;

    private RequestQueueProvider() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (RequestQueueProvider.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }

    public static RequestQueue getQueue(Context context) {
        return getRequestQueue(context);
    }
}

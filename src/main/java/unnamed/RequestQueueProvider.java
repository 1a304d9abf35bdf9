package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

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
                    // What Volley.newRequestQueue makes on API 9+, without its path for older devices.
                    File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
                    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
                            new BasicNetwork(new HurlStack()));
                    queue.start();
                    requestQueue = queue;
                }
            }
        }
        return requestQueue;
    }

    public static RequestQueue getQueue(Context context) {
        return getRequestQueue(context);
    }
}

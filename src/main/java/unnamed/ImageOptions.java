package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The SDK's image request options (Glide's RequestOptions under the SDK's name); init readies the
 * image loader for the application at SDK start.
 */
public class ImageOptions extends RequestOptions {

    /** Options of an ad's icon or picture: Glide's defaults. */
    public static ImageOptions defaultOptions() {
        return new ImageOptions();
    }

    public static void init(Context context) {
        Glide.get(context.getApplicationContext());
    }
}

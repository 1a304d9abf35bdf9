package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** Loads a taken or chosen picture's URL into an ImageView for the camera screen. */
public interface ResultListener {
    void loadImage(Context context, String url, ImageView imageView);
}

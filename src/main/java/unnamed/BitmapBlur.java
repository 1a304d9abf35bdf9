package unnamed;

import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * CPU blur for when RenderScript (BitmapBlurUtils) can't run: glide-transformations' stack blur.
 */
public final class BitmapBlur {

    private BitmapBlur() {
    }

    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        return FastBlur.blur(bitmap, radius, canReuseInBitmap);
    }
}

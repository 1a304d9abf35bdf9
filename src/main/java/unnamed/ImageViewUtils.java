/*
 * Static helpers for a zoomable image view: they check for a drawable, filter scale types,
 * validate zoom levels and extract a touch pointer index.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageViewUtils {

    public static boolean hasDrawable(ImageView imageView) {
        return imageView.getDrawable() != null;
    }

    /**
     * A null type and MATRIX are the only rejected values; every other scale type passes.
     */
    public static boolean isSupportedScaleType(final ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        }

        switch (scaleType) {
            case MATRIX:
                return false;

            default:
                return true;
        }
    }

    public static void checkZoomLevels(float minZoom, float midZoom,
                                       float maxZoom) {
        // Levels must rise strictly: 1, 1, 3 fails here because equal values are rejected, and 1,
        // 2, 2 fails at the next check.
        if (minZoom >= midZoom) {
            throw new IllegalArgumentException(
                    StringCrypto.decrypt("YFxYXFxBWRZOWEJYFl1QRxRCWxdPUBZZVEdHFkBfTFsWeFRQXUNZF1daWVgfFHdXWFsNRlNBfF1aX1lCQG9ZWlwcHRZDXlldFlQRWVtEURdMRUZHXkRGX1VDSBVAVF1BUQ=="));
        } else if (midZoom >= maxZoom) {
            throw new IllegalArgumentException(
                    StringCrypto.decrypt("YFBSXERZFExbWEAVXlRCFEBZFFVIFVpQQkcUQlxWQxV7VEldWUNZF1daWVgfFHdXWFsNRlNBfFVMX1lCQG9ZWlwcHRZDXlldFlQRWVtEURdMRUZHXkRGX1VDSBVAVF1BUQ=="));
        }
    }

    public static int getPointerIndex(int action) {
        // The index sits in the action's second byte: for 0x0105 the mask leaves 0x0100, and
        // shifting by 8 gives pointer 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

}

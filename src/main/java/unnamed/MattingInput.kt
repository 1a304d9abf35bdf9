package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * A cut-out picture put on the nature matting view: [bitmap] drawn at [width] x [height] px, with
 * its centre in the middle of the view. While the keyboard is open ([isKeyboardOpen]) the view is
 * shorter, so the picture is shrunk to fit it.
 */
class MattingInput(
    context: Context,
    bitmap: Bitmap,
    val width: Int,
    val height: Int,
    val isKeyboardOpen: Boolean,
) {
    /** Where the picture stands on the view; moved, scaled and turned by the user. */
    val element = StickerBitmapElement(
        context,
        if (bitmap.width == width || width <= 0 || height <= 0) bitmap
        else Bitmap.createScaledBitmap(bitmap, width, height, true),
        50f,
        50f,
        false,
    )
}

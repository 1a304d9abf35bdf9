/*
 * Bitmap and file helpers, chained by createThumbnail: decodeSampledBitmap caps the source,
 * scaleBitmap stretches it to a square on its longer side, blurBitmap blurs that square, and
 * combineBitmaps centres the sharp source on it. scaleBitmap then brings the result to 2048x2048.
 * copyFile and saveBitmap leave an existing destination untouched and still report success.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.renderscript.RSRuntimeException
import android.text.TextUtils
import android.view.TextureView
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {
    @JvmField
    val tag = StringCrypto.decrypt("")

    /**
     * Returns false when the source is missing and true without copying when the destination
     * exists, so it never overwrites. A null path throws NullPointerException from the !! checks.
     */
    @Throws(IOException::class)
    fun copyFile(sourcePath: String?, destPath: String?): Boolean {
        if (!fileExists(sourcePath!!)) return false
        if (fileExists(destPath!!)) return true

        val inputStream = FileInputStream(File(sourcePath))
        val buffer = ByteArray(1024)
        val outputStream = FileOutputStream(File(destPath))
        var bytesRead: Int

        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }
        inputStream.close()
        outputStream.close()
        return true
    }

    /**
     * Returns null if decoding, blurring or compositing yields null. Otherwise the result is a
     * 2048x2048 RGB_565 bitmap with blur radius 80.
     */
    fun createThumbnail(context: Context, sourcePath: String?): Bitmap? {
        val targetBitmap = decodeSampledBitmap(sourcePath) ?: return null
        // The square side is the longer edge, so a 1200x800 source is stretched to a 1200x1200
        // backdrop.
        val size = if (targetBitmap.width > targetBitmap.height) {
            targetBitmap.width
        } else {
            targetBitmap.height
        }

        val resizedBitmap = scaleBitmap(targetBitmap, size, size)
        val blurredBitmap = blurBitmap(context, resizedBitmap, 80)
        if (blurredBitmap == null) return null

        // For a 1200x800 source, combineBitmaps tests 1200 > 1200, which is false, and draws it at
        // (0, 200). A 800x1200 source passes 1200 > 800 and lands at (200, 0).
        val combinedBitmap = combineBitmaps(blurredBitmap, targetBitmap)
        if (combinedBitmap == null) return null

        val finalBitmap = scaleBitmap(combinedBitmap, 2048, 2048)

        // The decoded source and both squares are recycled here and must not be used afterwards.
        if (finalBitmap != null) {
            resizedBitmap?.recycle()
            blurredBitmap.recycle()
            targetBitmap.recycle()
        }
        return finalBitmap
    }

    fun getSpUtils(): SPUtils {
        return SPUtils.getInstance()
    }

    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * Returns an ARGB_8888 copy at stored pixel size, because inScaled is false. Its corners
     * outside a rounded rectangle of the given radius are transparent.
     */
    fun decodeRoundedBitmap(path: String, radius: Float): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false

        val bitmap = BitmapFactory.decodeFile(path, options)
        val roundedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundedBitmap)
        val paint = Paint()

        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val dst = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(dst)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.BLACK
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // SRC_IN keeps photo pixels only where the black rounded rectangle was drawn, so the
        // rectangle must be drawn first.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, src, dst, paint)

        return roundedBitmap
    }

    /**
     * Stretches to exactly the target size without keeping aspect ratio. For example, 1000x500 to
     * 2048x2048 scales x by 2.048 and y by 4.096. The RGB_565 output has no alpha channel, and the
     * result is never null.
     */
    fun scaleBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap? {
        val srcWidth = bitmap.width
        val srcHeight = bitmap.height
        val matrix = Matrix()
        val scaleX = (1 * targetWidth.toFloat()) / srcWidth
        val scaleY = (1 * targetHeight.toFloat()) / srcHeight
        matrix.postScale(scaleX, scaleY, 0.0f, 0.0f)

        val destBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(destBitmap)
        canvas.drawBitmap(bitmap, matrix, Paint())
        return destBitmap
    }

    /**
     * From API 18, it tries BitmapBlurUtils and falls back to BitmapBlur.blur on
     * RSRuntimeException. Older devices use BitmapBlur.blur directly.
     */
    fun blurBitmap(context: Context, bitmap: Bitmap?, radius: Int): Bitmap? {
        if (bitmap == null) return null

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                BitmapBlurUtils.blurBitmap(context, bitmap, radius)
            } catch (e: RSRuntimeException) {
                BitmapBlur.blur(bitmap, radius, true)
            }
        } else {
            BitmapBlur.blur(bitmap, radius, true)
        }
    }

    /**
     * Centre-crops the video to fill the view. TextureView stretches content to the view, so
     * postScale first restores video proportions. preScale then applies the larger fit ratio, and
     * postTranslate centres the overflow. For a 1080x1920 view and 1920x1080 video, scaleY is
     * about 1.778, the width becomes about 3413, and it shifts by about -1167. Exceptions are
     * swallowed.
     */
    fun adjustTextureViewTransform(textureView: TextureView, surfaceWidth: Float, surfaceHeight: Float, videoWidth: Float, videoHeight: Float) {
        try {
            val scaleX = surfaceWidth / videoWidth
            val scaleY = surfaceHeight / videoHeight
            val matrix = Matrix()
            matrix.postScale(videoWidth / surfaceWidth, videoHeight / surfaceHeight)

            if (scaleX < scaleY) {
                matrix.preScale(scaleY, scaleY)
                matrix.postTranslate((surfaceWidth - videoWidth * scaleY) / 2, 0.0f)
            } else {
                matrix.preScale(scaleX, scaleX)
                matrix.postTranslate(0.0f, (surfaceHeight - videoHeight * scaleX) / 2)
            }
            textureView.setTransform(matrix)
            textureView.postInvalidate()
        } catch (e: Exception) {
            // Ignore
        }
    }

    fun decodeSampledBitmap(path: String?): Bitmap? {
        if (TextUtils.isEmpty(path)) return null

        val options = BitmapFactory.Options()
        options.inScaled = false

        val reqWidth = 2048
        val reqHeight = 2048

        val options2 = BitmapFactory.Options()
        options2.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options2)

        // Only the bounds pass reads sizes. Images within 2048 on both sides decode at full size.
        // Larger ones get the longer side divided by 2048, rounded down, with a minimum of 2:
        // 5000x3000 gives 2 and 9000x4000 gives 4.
        if (options2.outHeight > reqHeight || options2.outWidth > reqWidth) {
            val imageSize = if (options2.outHeight <= options2.outWidth) {
                options2.outWidth
            } else {
                options2.outHeight
            }
            val inSampleSize = imageSize / reqWidth
            if (inSampleSize > 2) {
                options.inSampleSize = inSampleSize
            } else {
                options.inSampleSize = 2
            }
        }

        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Creates missing directories. It returns true without writing if the file exists; otherwise
     * it writes a JPEG at quality 100 and returns compress's result.
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, dirPath: String, fileName: String): Boolean {
        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdirs()

        val file = File(dirPath, fileName)
        if (file.exists()) return true

        val outputStream = FileOutputStream(file)
        val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        outputStream.flush()
        outputStream.close()
        return success
    }

    /**
     * The result takes the background's size. The foreground is centred on one axis only:
     * horizontally when background height exceeds foreground width, otherwise vertically.
     */
    fun combineBitmaps(background: Bitmap?, foreground: Bitmap?): Bitmap? {
        if (background == null || foreground == null) return null

        val result = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val left = 0.0f
        val top = 0.0f
        canvas.drawBitmap(background, left, top, null as Paint?)

        val offsetX: Float
        val offsetY: Float

        if (background.height > foreground.width) {
            offsetX = (background.width - foreground.width) / 2.0f
            offsetY = 0.0f
        } else {
            offsetX = 0.0f
            offsetY = (background.height - foreground.height) / 2.0f
        }

        canvas.drawBitmap(foreground, offsetX, offsetY, null as Paint?)
        canvas.save()
        canvas.restore()
        return result
    }
}

/*
 * Blurs a bitmap in place with RenderScript's built-in Gaussian blur: the pixels go into an input
 * Allocation, are blurred into a second Allocation of the same type, and are copied back over the
 * source, so the same Bitmap object is returned. The finally block releases the context, both
 * allocations and the script whether or not a step threw.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@Deprecated
public class BitmapBlurUtils {
    /**
     * 高斯模糊
     *
     * @param context Context
     * @param bitmap  源图
     * @param radius  模糊程度
     * @return Bitmap
     */
    @TargetApi(18)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius)
            throws RSRuntimeException {

            // Declared outside the try and set to null so the finally block releases only what was
            // created before any failure.
            RenderScript rs = null;
            Allocation input = null;
            Allocation overlayAlloc = null;
            ScriptIntrinsicBlur blurScript = null;
            try {
                //创建计算框架
                rs = RenderScript.create(context);
                rs.setMessageHandler(new RenderScript.RSMessageHandler());

                //为输入和输出定义Allocation对象
                input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT); //USAGE_SCRIPT表示该内存分配供脚本使用
                // The output allocation takes the input's type, so its size and element format
                // match the bitmap and the later copy back fits.
                overlayAlloc = Allocation.createTyped(rs, input.getType());
                //创建RenderScript内建的高斯模糊实现
                blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blurScript.setInput(input);
                blurScript.setRadius(radius);
                // Runs the blur into the output, reading the input and radius set just above; the
                // platform accepts only radii above 0 and up to 25.
                blurScript.forEach(overlayAlloc);
                // Overwrites the caller's bitmap, so the original pixels are lost and the returned
                // object is the argument itself.
                overlayAlloc.copyTo(bitmap);
                return bitmap;
            } finally {
                //清理现场
                if (rs != null) {
                    // On API 23 and above every RenderScript context in the process is released,
                    // not only this one; older versions destroy just rs.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        RenderScript.releaseAllContexts();
                    } else {
                        rs.destroy();
                    }
                }
                if (input != null) {
                    input.destroy();
                }
                if (overlayAlloc != null) {
                    overlayAlloc.destroy();
                }
                if (blurScript != null) {
                    blurScript.destroy();
                }
            }

    }
}

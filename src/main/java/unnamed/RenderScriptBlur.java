/*
 * Blurs a bitmap with the RenderScript blur intrinsic and writes the result back into the same
 * bitmap, which is also returned. Every RenderScript object that was created is released in the
 * finally block, even when a step throws.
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

public class RenderScriptBlur {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(final Context context, final Bitmap bitmap, final int radius) throws RSRuntimeException {
        // No new bitmap is made: the blurred pixels overwrite the caller's bitmap, so its original
        // content is lost.
        Bitmap output = bitmap;
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation out = null;
        // These start as null so the finally block can tell which objects were created before a
        // failure.
        ScriptIntrinsicBlur intrinsicBlur = null;

        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            out = Allocation.createTyped(renderScript, input.getType());
            // The intrinsic works on four unsigned bytes per pixel.
            intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            intrinsicBlur.setInput(input);
            // The intrinsic accepts radii above 0 and up to 25; other values make setRadius throw.
            intrinsicBlur.setRadius(radius);

            intrinsicBlur.forEach(out);
            out.copyTo(output);
        }
        finally {
            if (renderScript != null) {
                // From API 23 all of the process's RenderScript contexts are released at once;
                // older versions destroy only this context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    renderScript.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (out != null) {
                out.destroy();
            }
            if (intrinsicBlur != null) {
                intrinsicBlur.destroy();
            }
        }

        return output;
    }

}

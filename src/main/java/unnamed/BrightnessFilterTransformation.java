/*
 * Wraps a GPUImage brightness filter as a transformation whose identity is its brightness value.
 * Equality, hash code and cache digest are all derived from that one float. The constructor pushes
 * the value into the filter once, and nothing shown changes it afterwards.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;

public class BrightnessFilterTransformation extends GpuFilterTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation.1";
    private static final int VERSION = 1;
    private float brightness;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BrightnessFilterTransformation)) {
            return false;
        }
        // Objects are equal only when their brightness floats are exactly equal.
        return ((BrightnessFilterTransformation) obj).brightness == this.brightness;
    }

    @Override
    public int hashCode() {
        // Brightness is shifted by 1, scaled by 10 and truncated, then added to a fixed seed. For
        // example, 0.5 gives (1.5 * 10) = 15, so the result is -1311211954 + 15. Values less than
        // 0.1 apart can share a hash, but equals still tells them apart.
        return -1311211954 + (int) ((this.brightness + 1.0f) * 10.0f);
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + this.brightness + ")";
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The cache key is ID followed by the brightness in text form, so a different brightness
        // yields a different digest.
        messageDigest.update((ID + this.brightness).getBytes(CacheKey.CHARSET));
    }

    public BrightnessFilterTransformation() {
        this(0.0f);
    }

    public BrightnessFilterTransformation(float brightness) {
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) getFilter()).setBrightness(this.brightness);
    }
}

/*
 * Collects camera options into a Bundle through chained setters and launches PictureCameraActivity
 * for a result with them. Each setter writes one extra under a key computed from StringCrypto at
 * class load. buildIntent points the builder's single Intent at the activity and copies the bundle
 * into it. Listeners are not stored in the intent but in static fields of CameraListenerHolder, so
 * all builders share them and the last setter wins. Both start methods require a result listener
 * to have been set first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.luck.lib.camerax.PictureCameraActivity;
import com.luck.lib.camerax.R;

public class CameraIntentBuilder {
    private static final String KEY_UNUSED_STRING = StringCrypto.decrypt("");
    public static final String KEY_SECONDARY_TEXT = StringCrypto.decrypt("");
    public static final String KEY_PRIMARY_TEXT = StringCrypto.decrypt("");
    public static final String KEY_INT_VALUE = StringCrypto.decrypt("");
    public static final String KEY_INT_LIMIT = StringCrypto.decrypt("");
    public static final String KEY_INT_ASPECT = StringCrypto.decrypt("");
    public static final String KEY_BOOL_FLAG = StringCrypto.decrypt("");
    public static final String KEY_INT_SCALE = StringCrypto.decrypt("");
    public static final String KEY_INT_DURATION = StringCrypto.decrypt("");
    public static final String KEY_TEXT_TITLE = StringCrypto.decrypt("");
    public static final String KEY_TEXT_HINT = StringCrypto.decrypt("");
    public static final String KEY_TEXT_LABEL = StringCrypto.decrypt("");
    public static final String KEY_TEXT_NAME = StringCrypto.decrypt("");
    public static final String KEY_INT_COUNT = StringCrypto.decrypt("");
    public static final String KEY_TEXT_FILTER = StringCrypto.decrypt("");
    public static final String KEY_BOOL_ENABLED = StringCrypto.decrypt("");
    public static final String KEY_BOOL_CROP = StringCrypto.decrypt("");
    public static final String KEY_BOOL_PREVIEW = StringCrypto.decrypt("");

    /**
     * One Intent and one Bundle per builder; buildIntent returns this same Intent each time, so
     * changes a caller makes to it persist in the builder.
     */
    private final Intent intent;
    private final Bundle extras;

    private CameraIntentBuilder() {
        intent = new Intent();
        extras = new Bundle();
    }

    /**
     * Static helper that works on any Intent, independent of a builder instance.
     */
    public static void putUriExtra(Intent intent, Uri uri) {
        intent.putExtra(StringCrypto.decrypt(""), uri);
    }

    public static CameraIntentBuilder create() {
        return new CameraIntentBuilder();
    }

    public static String getUriPath(Intent intent) {
        Uri uri = intent.getParcelableExtra(StringCrypto.decrypt(""));
        if (uri == null) {
            return "";
        }
        return PathUtils.isContentUri(uri.toString())
                ? uri.toString()
                : uri.getPath();
    }

    public CameraIntentBuilder setPrimaryText(String value) {
        extras.putString(KEY_PRIMARY_TEXT, value);
        return this;
    }

    public CameraIntentBuilder setAspectValue(int value) {
        extras.putInt(KEY_INT_ASPECT, value);
        return this;
    }

    public CameraIntentBuilder setLabelValue(int value) {
        extras.putInt(KEY_INT_VALUE, value);
        return this;
    }

    /**
     * Stored statically, not per builder: it stays set after this builder is gone and replaces any
     * listener set by another builder.
     */
    public CameraIntentBuilder setResultListener(ResultListener listener) {
        CameraListenerHolder.resultListener = listener;
        return this;
    }

    public CameraIntentBuilder setSelectionListener(SelectionListener listener) {
        CameraListenerHolder.selectionListener = listener;
        return this;
    }

    public CameraIntentBuilder setCropListener(CropListener listener) {
        CameraListenerHolder.cropListener = listener;
        return this;
    }

    public CameraIntentBuilder setFlagPrimary(boolean value) {
        extras.putBoolean(KEY_BOOL_PREVIEW, value);
        return this;
    }

    /**
     * Throws NullPointerException unless setResultListener ran earlier; the transition is applied
     * only when the fragment is attached to an activity.
     */
    public void startForFragment(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
        if (CameraListenerHolder.resultListener == null) {
            throw new NullPointerException(StringCrypto.decrypt(""));
        }
        fragment.startActivityForResult(buildIntent(context), requestCode);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.ps_anim_enter, R.anim.ps_anim_exit);
        }
    }

    public CameraIntentBuilder setCropEnabled(boolean value) {
        extras.putBoolean(KEY_BOOL_CROP, value);
        return this;
    }

    public CameraIntentBuilder setCameraListener(CameraListener listener) {
        CameraListenerHolder.cameraListener = listener;
        return this;
    }

    public CameraIntentBuilder setPreviewEnabled(boolean value) {
        extras.putBoolean(KEY_BOOL_ENABLED, value);
        return this;
    }

    public CameraIntentBuilder setTitleText(String value) {
        extras.putString(KEY_SECONDARY_TEXT, value);
        return this;
    }

    public CameraIntentBuilder setCountValue(int value) {
        extras.putInt(KEY_INT_LIMIT, value);
        return this;
    }

    public CameraIntentBuilder setFilterFlag(boolean value) {
        extras.putBoolean(KEY_TEXT_FILTER, value);
        return this;
    }

    /**
     * Same listener precondition as startForFragment, but with no transition override.
     */
    public void startForActivity(@NonNull Activity activity, int requestCode) {
        if (CameraListenerHolder.resultListener == null) {
            throw new NullPointerException(StringCrypto.decrypt(""));
        }
        activity.startActivityForResult(buildIntent(activity), requestCode);
    }

    public CameraIntentBuilder setLabelText(String value) {
        extras.putString(KEY_TEXT_HINT, value);
        return this;
    }

    /**
     * putExtras copies the bundle's entries, so setters called after this reach the intent only on
     * the next build, which replaces values already present under the same keys.
     */
    public Intent buildIntent(@NonNull Context context) {
        intent.setClass(context, PictureCameraActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public CameraIntentBuilder setHintText(String value) {
        extras.putString(KEY_TEXT_TITLE, value);
        return this;
    }

    /**
     * Converts seconds to milliseconds, so 15 is stored as 15000; int arithmetic wraps for inputs
     * above 2147483.
     */
    public CameraIntentBuilder setDurationSeconds(int seconds) {
        extras.putInt(KEY_INT_DURATION, seconds * 1000);
        return this;
    }

    public CameraIntentBuilder setCountLimit(int value) {
        extras.putInt(KEY_INT_COUNT, value);
        return this;
    }

    public CameraIntentBuilder setScaleEnabled(boolean value) {
        extras.putBoolean(KEY_BOOL_FLAG, value);
        return this;
    }

    /**
     * Stores value * 1000 + 500, so 3 becomes 3500; the 500 is added for every input, including 0,
     * which becomes 500.
     */
    public CameraIntentBuilder setScaleValue(int value) {
        extras.putInt(KEY_INT_SCALE, value * 1000 + 500);
        return this;
    }

    public CameraIntentBuilder setFilterText(String value) {
        extras.putString(KEY_TEXT_NAME, value);
        return this;
    }

    public CameraIntentBuilder setNameText(String value) {
        extras.putString(KEY_TEXT_LABEL, value);
        return this;
    }
}

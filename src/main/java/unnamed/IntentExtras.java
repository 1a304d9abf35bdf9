/*
 * Reads typed values from an Intent's extras, each with its own default when the extra is absent.
 * Most keys are static fields set once by StringCrypto.decrypt during class initialisation. The
 * string and Uri readers instead decrypt their keys on every call. The int CODE_ fields are
 * compile-time constants, so using them does not initialise the class.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IntentExtras {

    public static final int CODE_96 = 96; // 0x60
    public static final int CODE_696 = 696; // 0x2b8
    public static final int CODE_69 = 69; // 0x45

    private static final String PRIVATE_KEY = StringCrypto.decrypt("");

    public static final String FLOAT_EXTRA_KEY = StringCrypto.decrypt("");

    public static final String INT_EXTRA_KEY = StringCrypto.decrypt("");

    public static final String FALLBACK_INT_KEY = StringCrypto.decrypt("");

    public static final String COUNT_EXTRA_KEY = StringCrypto.decrypt("");

    public static final String ZERO_INT_KEY = StringCrypto.decrypt("");

    public static final String THROWABLE_EXTRA_KEY = StringCrypto.decrypt("");

    /**
     * A missing float extra reads as 0.0f.
     */
    public static float readFloatExtra(@NonNull Intent intent) {
        return intent.getFloatExtra(FLOAT_EXTRA_KEY, 0.0f);
    }

    /**
     * Reads COUNT_EXTRA_KEY, not INT_EXTRA_KEY; readCountExtra reads the other key. A missing
     * extra gives 0.
     */
    public static int readIntExtra(@NonNull Intent intent) {
        return intent.getIntExtra(COUNT_EXTRA_KEY, 0);
    }

    /**
     * The -1 default sets a missing extra apart from a stored 0, unless -1 itself was stored.
     */
    public static int readOptionalIntExtra(@NonNull Intent intent) {
        return intent.getIntExtra(FALLBACK_INT_KEY, -1);
    }

    public static String readStringExtra(@NonNull Intent intent) {
        return intent.getStringExtra(StringCrypto.decrypt(""));
    }

    public static int readCountExtra(@NonNull Intent intent) {
        return intent.getIntExtra(INT_EXTRA_KEY, -1);
    }

    @Nullable
    public static Throwable readThrowableExtra(@NonNull Intent intent) {
        // A missing extra gives null. A stored Serializable that is not a Throwable makes the cast
        // throw ClassCastException.
        return (Throwable) intent.getSerializableExtra(THROWABLE_EXTRA_KEY);
    }

    public static int readZeroIntExtra(@NonNull Intent intent) {
        return intent.getIntExtra(ZERO_INT_KEY, 0);
    }

    @Nullable
    public static Uri readUriExtra(@NonNull Intent intent) {
        // The generic getParcelableExtra is cast to Uri on assignment, so a non-Uri Parcelable
        // under this key throws ClassCastException here.
        Uri uri = intent.getParcelableExtra(StringCrypto.decrypt(""));
        // fall back to the second key when the first one is absent
        if (uri == null) {
            uri = intent.getParcelableExtra(StringCrypto.decrypt(""));
        }
        return uri;
    }
}

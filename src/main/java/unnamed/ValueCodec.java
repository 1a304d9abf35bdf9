package unnamed;

import com.talratra.guang.convert.Convert;

/** Encodes a config value before AdConfigCache stores it, with the SDK's payload encoding. */
public final class ValueCodec {
    private ValueCodec() {
    }

    public static String encode(String value) {
        return Convert.encode(value);
    }
}

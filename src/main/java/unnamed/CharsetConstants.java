package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The character set the code encodes and decodes text with. */
public final class CharsetConstants {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    public static final Charset charset = UTF8;
}

package unnamed

import java.nio.charset.Charset

/** The charset the backend's texts come in. */
object TextCharsets {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}

package unnamed

/** Null-safe string checks. */
object StringUtil {

    /** True for null, "" and blank text. */
    @JvmStatic
    fun isEmptyString(s: String?): Boolean = s.isNullOrBlank()

    /** True for null and "". */
    @JvmStatic
    fun isEmptyOrNull(s: String?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun endsWith(s: String?, suffix: String?): Boolean =
        s != null && suffix != null && s.endsWith(suffix)
}

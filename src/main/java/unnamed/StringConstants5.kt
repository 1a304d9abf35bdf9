/*
 * Groups decoded string constants into two nested holder objects; each value is decoded once, when
 * its holder is first initialized.
 */
package unnamed

object StringConstants5 {
    object ShortStrings {
        private val first = StringDecoder.decrypt("")
        @JvmField
        val second = StringDecoder.decrypt("")
        @JvmField
        val third = StringDecoder.decrypt("")
    }

    /**
     * All fifteen texts are decoded together in this holder's initializer, even if a caller reads
     * only one.
     */
    object LongStrings {
        private val text1 = StringDecoder.decrypt("")
        @JvmField
        val text2 = StringDecoder.decrypt("")
        @JvmField
        val text3 = StringDecoder.decrypt("")
        @JvmField
        val text4 = StringDecoder.decrypt("")
        @JvmField
        val text5 = StringDecoder.decrypt("")
        @JvmField
        val text6 = StringDecoder.decrypt("")
        @JvmField
        val text7 = StringDecoder.decrypt("")
        @JvmField
        val text8 = StringDecoder.decrypt("")
        @JvmField
        val text9 = StringDecoder.decrypt("")
        @JvmField
        val text10 = StringDecoder.decrypt("")
        @JvmField
        val text11 = StringDecoder.decrypt("")
        @JvmField
        val text12 = StringDecoder.decrypt("")
        @JvmField
        val text13 = StringDecoder.decrypt("")
        @JvmField
        val text14 = StringDecoder.decrypt("")
        @JvmField
        val text15 = StringDecoder.decrypt("")
    }
}

/*
 * Presents a CharArray as a CharSequence that reads the array directly; only subSequence copies a
 * range into a new String.
 */
package unnamed

class CharArraySequence(private val source: CharArray) : CharSequence {
    override val length: Int get() = source.size
    override fun get(index: Int): Char = source[index]
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        String(source, startIndex, endIndex - startIndex)
}

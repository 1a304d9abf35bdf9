package unnamed

/**
 * An unsigned 32-bit value held in an [Int] (the element of UIntArrayValue).
 */
@JvmInline
value class UIntValue(val value: Int)

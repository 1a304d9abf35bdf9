/*
 * Collects the names of elements whose bit is set in the golden mask but clear in seen. It then
 * throws MissingFieldException with those names and the descriptor's serial name, so neither
 * function returns normally.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

@InternalSerializationApi
public fun throwMissingFieldsArray(seenArray: IntArray, goldenMaskArray: IntArray, descriptor: SerialDescriptor): Unit = ArrayList<String>().also { fields ->
    goldenMaskArray.forEachIndexed { i, mask ->
        for (j in 0 until Int.SIZE_BITS) {
            // Word i covers elements i*32 through i*32+31; for example, bit 3 of word 1 names
            // element 35.
            if ((mask and seenArray[i].inv() and (1 shl j)) != 0) {
                fields.add(descriptor.getElementName(i * Int.SIZE_BITS + j))
            }
        }
    }
}.let { throw MissingFieldException(it, descriptor.serialName) }

@InternalSerializationApi
public fun throwMissingFieldsMask(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Unit = ArrayList<String>().also { fields ->
    for (j in 0 until Int.SIZE_BITS) {
        if ((seen.inv() and goldenMask and (1 shl j)) != 0) {
            fields.add(descriptor.getElementName(j))
        }
    }
}.let { throw MissingFieldException(it, descriptor.serialName) }

package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * A compiled class file, known by its class id.
 */
interface JvmBinaryClass {
    fun getClassId(): ClassId
}

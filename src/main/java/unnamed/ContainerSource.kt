package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

/**
 * The source of a deserialized declaration's container, with a name to show for it.
 */
interface ContainerSource : SourceElement {
    fun getPresentableName(): String
}

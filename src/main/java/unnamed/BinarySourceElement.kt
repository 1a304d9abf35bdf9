/*
 * Describes a container whose declarations come from a compiled JVM class, showing that class when
 * printed and reporting no source file.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability

class BinarySourceElement(
    val binaryClass: JvmBinaryClass,
    private val incompatibilityInfo: IncompatibleVersionInfo<MetadataVersion>?,
    private val isPreRelease: Boolean,
    private val abiStability: DeserializedContainerAbiStability
) : ContainerSource {

    override fun toString(): String {
        return BinarySourceElement::class.java.simpleName + ": " + binaryClass
    }

    override fun getPresentableName(): String {
        // Renders the class id as a dotted fully qualified name, for example Class 'a.b.C'.
        return "Class '" + binaryClass.getClassId().toFqName().asString() + "'"
    }

    override fun getContainingFile(): SourceFile {
        return SourceFile.NO_SOURCE_FILE
    }
}

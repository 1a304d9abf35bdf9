/*
 * Holds the nullability and mutability qualifiers found for a type, plus notNull and forWarning
 * flags. DEFAULT sets neither qualifier.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

class TypeQualifiers(
    val nullability: NullabilityQualifier?,
    val mutability: MutabilityQualifier?,
    val notNull: Boolean,
    val forWarning: Boolean = false
) {
    companion object {
        val DEFAULT: TypeQualifiers = TypeQualifiers(null, null, false)
    }
}

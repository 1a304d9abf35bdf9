/*
 * Wraps a metadata type table so lookups by index return types that already carry the table's
 * nullable flag, worked out once when the object is built.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class NullableTypeList(typeTable: ProtoBuf.TypeTable) {
    // Every type at or after firstNullable is marked nullable
    private val types: List<ProtoBuf.Type> = run {
        val originalTypes = typeTable.typeList
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            typeTable.typeList.mapIndexed { i, type ->
                if (i >= firstNullable) type.toBuilder().setNullable(true).build() else type
            }
        } else originalTypes
    }

    /**
     * An index outside 0 until the table's type count throws IndexOutOfBoundsException.
     */
    fun get(index: Int): ProtoBuf.Type {
        return types[index]
    }
}

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlin.reflect.KType

object TypeUtils {

    /** The serializer of [type], looked up in [module] first. */
    @Suppress("UNCHECKED_CAST")
    fun <T> serializer(module: SerializersModule, type: KType): KSerializer<T> =
        module.serializer(type) as KSerializer<T>
}

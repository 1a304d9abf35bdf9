/*
 * Abstract mutable map on java.util.AbstractMap: subclasses supply entries and put, while keys,
 * values and size come from AbstractMap's views over entries.
 */
package unnamed

import java.util.AbstractMap

@SinceKotlin("1.1")
abstract class BaseMap<K, V> : AbstractMap<K, V>(), MutableMap<K, V> {
    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>

    override val keys: MutableSet<K>
        get() = super.keys

    override val size: Int get() = super.size

    override val values: MutableCollection<V>
        get() = super.values

    public abstract override fun put(key: K, value: V): V?
}

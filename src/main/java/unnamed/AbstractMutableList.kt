/*
 * Skeleton mutable list built on java.util.AbstractList. Subclasses must supply size, indexed
 * insertion, removal and replacement, and the inherited list operations build on these.
 */
package unnamed

@SinceKotlin("1.1")
abstract class AbstractMutableList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {

	
	abstract override val size: Int

	
	abstract override fun add(index: Int, element: E)

	
	abstract override fun removeAt(index: Int): E

	
	abstract override fun set(index: Int, element: E): E
}

/*
 * Links a type to its enclosing node to form a parent chain; a null parent marks the root.
 */
package unnamed

class TypeNode(val type: KotlinType, val parent: TypeNode?)

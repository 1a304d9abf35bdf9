/*
 * Non-instantiable subclass of SequenceBase that adds no members of its own.
 */
package unnamed

class Utility private constructor() : SequenceBase() {
}

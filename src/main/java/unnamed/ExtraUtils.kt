/*
 * UtilsBase subclass with a private constructor and no members of its own.
 */
package unnamed

class ExtraUtils  private constructor(): UtilsBase() {

}

package unnamed

/**
 * The version a binary class was compiled with, of type [T], when it is not the one expected.
 */
interface IncompatibleVersionInfo<out T>

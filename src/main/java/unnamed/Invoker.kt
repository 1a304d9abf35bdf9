package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * Calls a reflected member with an argument array, after checking the argument count.
 */
internal interface Invoker<out M : Member?> {
    val member: M?

    val returnType: Type

    val parameterTypes: List<Type>

    fun call(args: Array<Any>): Any?

    fun validateArgs(args: Array<Any>) {
        if (parameterTypes.size != args.size) {
            throw IllegalArgumentException("Callable expects ${parameterTypes.size} arguments, but ${args.size} were provided.")
        }
    }
}

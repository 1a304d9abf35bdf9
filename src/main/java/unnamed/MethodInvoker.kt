/*
 * Wraps a reflective Method as an Invoker in two forms. UnboxedMethodInvoker takes the receiver as
 * the first call argument, while BoundMethodInvoker keeps a receiver fixed at construction. Both
 * validate arguments and then reach Method.invoke through invoke.
 */
package unnamed

import java.lang.reflect.Method
import java.lang.reflect.Type

internal abstract class MethodInvoker : Invoker<Method> {
  override val returnType: Type

  private val unboxMethod: Method
  override val parameterTypes: List<Type>

  private constructor(unboxMethod: Method, parameterTypes: List<Type>) {
    this.unboxMethod = unboxMethod
    this.parameterTypes = parameterTypes
    this.returnType = unboxMethod.returnType
  }

  override val member: Method?
    get() = null

  override fun validateArgs(args: Array<Any>) {
    super.validateArgs(args)
  }

  /** Calls the method with the given receiver and args. */
  fun invoke(receiver: Any?, args: Array<Any>): Any? {
    // The args array is spread into Method.invoke, so exceptions thrown by the target come back
    // wrapped in InvocationTargetException.
    return unboxMethod.invoke(receiver, *args)
  }

  internal class UnboxedMethodInvoker(unboxMethod: Method) : MethodInvoker(unboxMethod, ClassArrayUtils.typesOf(unboxMethod.declaringClass)) {
    override fun call(args: Array<Any>): Any? {
      validateArgs(args)
      val receiver = args[0]
      // For example, args [r, a, b] gives receiver r and rest [a, b], while a one-element array
      // yields no rest arguments.
      val restArgs =
        if (args.size <= 1) {
          arrayOf<Any>()
        } else ArrayCopyUtils.copyRange(args, 1, args.size)
      return this.invoke(receiver, restArgs)
    }
  }

  internal class BoundMethodInvoker(unboxMethod: Method, boundReceiver: Any?) : MethodInvoker(unboxMethod, listOf()), BoundInvoker {
    private val boundReceiver: Any?

    init {
      this.boundReceiver = boundReceiver
    }

    override fun call(args: Array<Any>): Any? {
      validateArgs(args)
      // The stored receiver is used, so every element of args is passed to the method.
      return invoke(boundReceiver, args)
    }
  }
}

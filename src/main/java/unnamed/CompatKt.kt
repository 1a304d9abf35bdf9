/*
 * Declares fifteen top-level functions with empty bodies, so calling any of them does nothing;
 * each carries @SinceKotlin, with uInt and uByte at "1.3" and the rest at "1.1".
 */
package unnamed

@SinceKotlin("1.1")
fun marker() {}

@SinceKotlin("1.1")
fun deepRecursiveFunction() {}

@SinceKotlin("1.1")
fun deepRecursiveFunctionAlias() {}

@SinceKotlin("1.1")
fun deepRecursiveScope() {}

@SinceKotlin("1.3")
fun uInt() {}

@SinceKotlin("1.1")
fun annotationRetention() {}

@SinceKotlin("1.1")
fun annotationTarget() {}

@SinceKotlin("1.1")
fun target() {}

@SinceKotlin("1.3")
fun uByte() {}

@SinceKotlin("1.1")
fun suppress() {}

@SinceKotlin("1.1")
fun uShort() {}

@SinceKotlin("1.1")
fun repeatable() {}

@SinceKotlin("1.1")
fun repeatableAlias() {}

@SinceKotlin("1.1")
fun mustBeDocumented() {}

@SinceKotlin("1.1")
fun unsigned() {}

/*
 * Lets a TypeBase subtype apply a TypeSubstitutor and get back its own non-null type T.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface SubstitutableType<T extends TypeBase> {
    @NotNull
    T substitute(@NotNull TypeSubstitutor typeSubstitutor);
}

/*
 * Marks a declaration that exposes a non-null Kotlin Name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.NotNull;

/**
 * 具有名称的声明。
 */
public interface Named {
    @NotNull
    Name getName();
}

/*
 * Exposes an optional Kotlin reflection Name for an item.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.Nullable;

public interface NamedItem {
    @Nullable
    Name getName();
}

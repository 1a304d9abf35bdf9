/*
 * Describes a source location as a non-null file path plus a non-null Position.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;

import org.jetbrains.annotations.NotNull;

public interface SourceLocation {
    @NotNull
    String getFilePath();

    @NotNull
    Position getPosition();
}

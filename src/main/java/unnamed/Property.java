/*
 * Describes a column with an optional name, a non-null ColumnType and a required flag.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Property extends ColumnBase {
    @Nullable
    Name getName();

    @NotNull
    ColumnType getType();

    boolean isRequired();
}

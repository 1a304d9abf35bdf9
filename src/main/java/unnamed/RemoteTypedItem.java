/*
 * Extends RemoteItem with a non-null column type and an enabled flag.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface RemoteTypedItem extends RemoteItem {

    @NotNull
    ColumnType getType();

    boolean isEnabled();
}

/*
 * Contract for objects that expose a text description declared never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Describable {

    @NotNull String getDescription();

}

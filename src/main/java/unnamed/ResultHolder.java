package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * Exposes an optional result.
 */
public interface ResultHolder {

    @Nullable
    TypeParameter getResult();
}

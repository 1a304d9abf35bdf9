package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NamedItem {
    @Nullable
    Name getName();
}

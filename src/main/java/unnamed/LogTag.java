package unnamed;

import androidx.annotation.Nullable;

/**
 * A log tag, as made by {@link Logger3#createTag(String)}.
 */
public final class LogTag {
    @Nullable
    private final String tag;

    public LogTag(@Nullable String tag) {
        this.tag = tag;
    }
}

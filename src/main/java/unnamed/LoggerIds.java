package unnamed;

import java.util.UUID;

/**
 * Ids for requests and their log lines.
 */
public final class LoggerIds {

    private LoggerIds() {
    }

    /** A new id on every call. */
    public static String getSessionId() {
        return UUID.randomUUID().toString();
    }
}

package unnamed;

import org.json.JSONObject;

/**
 * Decides whether an event (its name and data) is let through to the statistics cache.
 */
public interface EventValidator {
    boolean validate(String data, JSONObject json);
}

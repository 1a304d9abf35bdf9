package unnamed;

import org.json.JSONObject;

/**
 * Checks an event (its name and data) before it is sent.
 */
public interface EventValidator {
    boolean validate(String data, JSONObject json);
}

package unnamed;

import org.json.JSONObject;

/**
<<<<<<< HEAD
 * Decides whether an event (its name and data) is let through to the statistics cache.
=======
 * Checks an event (its name and data) before it is sent.
>>>>>>> wt-f
 */
public interface EventValidator {
    boolean validate(String data, JSONObject json);
}

package unnamed;

import org.json.JSONObject;

/**
 * Where events are handed to be cached and uploaded (EventReporter3, AbstractAdPresenter).
 */
public interface EventSink {
    void submitEvent(String eventName, JSONObject eventData);

    /** Uploads what is cached now. */
    void flush();

    /** Uploads what is cached once the worker's threshold allows. */
    void reset();
}

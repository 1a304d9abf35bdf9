/*
 * Builds JSON payloads and hands them to sendAsync on the EventReporter2 singleton, so each method
 * returns without waiting for delivery. Event names and field keys come from StringCrypto.decrypt
 * rather than literals. Three payload shapes are sent: an empty object, a fixed three-field event,
 * and a flat object merged from two maps.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonReporter {

    public static void reportEmpty() {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        // Sends the event with an empty JSON object as its body.
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportEvent(String type, String detail, long time) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        // The three puts share one try block, so a JSONException stops at the failing field and
        // the event is still sent with the fields added before it.
        try {
            json.put(StringCrypto.decrypt(""), type);
            json.put(StringCrypto.decrypt(""), time);
            json.put(StringCrypto.decrypt(""), detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each map entry becomes a top-level key made of a decrypted prefix plus the entry's key; when
     * two entries produce the same key, the later put replaces the earlier value.
     */
    public static void reportMaps(Map<String, Boolean> flags, Map<String, String> values) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        // Separate try blocks mean a failure among the flags skips only the remaining flags, and
        // the values are still copied. A null Boolean value throws NullPointerException from
        // booleanValue(), which these catches do not handle.
        try {
            for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                json.put(StringCrypto.decrypt("") + entry.getKey(), entry.getValue().booleanValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                json.put(StringCrypto.decrypt("") + entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), json);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }
}

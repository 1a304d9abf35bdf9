/*
 * Builds one JSON analytics event from a result code, three timings, a message, app, device and
 * user info, and optional sdk and trace objects, then sends it through EventReporter2. Each field
 * is read with org.json opt accessors and a fallback, so missing or mistyped source keys become
 * defaults rather than errors. Nested trace objects are flattened into the same top-level object.
 * The event is sent even if building stops partway through.
 */
package unnamed;

import org.json.JSONObject;

public class ReportBuilder {
    public static void buildReport(JSONObject sdk, JSONObject trace, int code, String stage,
                                   long loadMs, long showMs, long reqMs, String msg) {
        // Start time of the build, taken before any field is assembled.
        long t = System.currentTimeMillis();
        // The event name is fixed, so every call reports under the same event.
        String evt = StringCrypto.decrypt("");
        JSONObject j = new JSONObject();
        try {
            // A config value is copied in only when the store has an entry, so the field is absent
            // rather than null when nothing is configured.
            ValueData entry = ConfigStore.find(StringCrypto.decrypt(""));
            if (entry != null) {
                j.put(StringCrypto.decrypt(""), entry.value);
            }
            j.put(StringCrypto.decrypt(""), AppCore.getAppInfo());
            j.put(StringCrypto.decrypt(""), AppCore.getDeviceInfo());
            j.put(StringCrypto.decrypt(""), AppCore.getUserInfo());
            // The caller's code and timings are written as given, with no range checks, and reqMs,
            // showMs and loadMs each go to a separate field.
            j.put(StringCrypto.decrypt(""), code);
            j.put(StringCrypto.decrypt(""), reqMs);
            j.put(StringCrypto.decrypt(""), showMs);
            j.put(StringCrypto.decrypt(""), loadMs);
            j.put(StringCrypto.decrypt(""), msg);

            // The sdk fields are copied only when an sdk object is passed. Missing string keys
            // become "", the int key defaults to -1 and the double key to -1.
            if (sdk != null) {
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                // The -1 fallback lets a missing value be told apart from a real zero.
                j.put(StringCrypto.decrypt(""),
                        sdk.optInt(StringCrypto.decrypt(""), -1));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        sdk.optDouble(StringCrypto.decrypt(""), -1));
            }
            // The trace fields are copied only when a trace object is passed. Their fallbacks vary
            // by field, some 0 and some -1, so a default's meaning depends on the key.
            if (trace != null) {
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), -1));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                // This int is written as a string, so a missing key gives "0" rather than 0.
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0) + "");
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optDouble(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optDouble(StringCrypto.decrypt(""), -1));
                j.put(StringCrypto.decrypt(""),
                        trace.optDouble(StringCrypto.decrypt(""), -1));
                j.put(StringCrypto.decrypt(""),
                        trace.optLong(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optLong(StringCrypto.decrypt(""), 0));
                // Both of these ints become booleans: any value above zero, such as 2, gives true,
                // while 0, a negative number or a missing key gives false.
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0) > 0);
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0) > 0);
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optInt(StringCrypto.decrypt(""), 0));
                j.put(StringCrypto.decrypt(""),
                        trace.optString(StringCrypto.decrypt(""), ""));
                // Each nested trace object is optional, and its fields are copied to the top level
                // only if optJSONObject finds an object there.
                JSONObject firstChild = trace.optJSONObject(StringCrypto.decrypt(""));
                if (firstChild != null) {
                    j.put(StringCrypto.decrypt(""),
                            firstChild.optString(StringCrypto.decrypt(""), ""));
                    j.put(StringCrypto.decrypt(""),
                            firstChild.optString(StringCrypto.decrypt(""), ""));
                    // Instead of copying the child value, this field records whether it equals a
                    // fixed decrypted string, and the decrypted string written depends on that
                    // comparison.
                    j.put(StringCrypto.decrypt(""),
                            StringCrypto.decrypt(StringCrypto.decrypt("")
                                    .equals(firstChild.optString(StringCrypto.decrypt(""), "")) ?
                                    "" : ""));
                    j.put(StringCrypto.decrypt(""),
                            firstChild.optString(StringCrypto.decrypt(""), ""));
                    // A missing child int defaults to 0.
                    j.put(StringCrypto.decrypt(""),
                            firstChild.optInt(StringCrypto.decrypt(""), 0));
                }
                // The second and third nested objects each add two string fields, both with "" as
                // the fallback.
                JSONObject secondChild = trace.optJSONObject(StringCrypto.decrypt(""));
                if (secondChild != null) {
                    j.put(StringCrypto.decrypt(""),
                            secondChild.optString(StringCrypto.decrypt(""), ""));
                    j.put(StringCrypto.decrypt(""),
                            secondChild.optString(StringCrypto.decrypt(""), ""));
                }
                JSONObject thirdChild = trace.optJSONObject(StringCrypto.decrypt(""));
                if (thirdChild != null) {
                    j.put(StringCrypto.decrypt(""),
                            thirdChild.optString(StringCrypto.decrypt(""), ""));
                    j.put(StringCrypto.decrypt(""),
                            thirdChild.optString(StringCrypto.decrypt(""), ""));
                }
            }
        } catch (Exception e) {
            // Report whatever fields were collected before the failure.
        }
        // The full event is logged only in debug mode, since the payload carries app, device and
        // user info.
        if (AppCore.isDebugMode()) {
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + evt + " " + j.toString());
        }
        // The send happens after the try block, so a put that throws still sends the fields
        // written before it.
        EventReporter2.getInstance().sendBridged(evt, j);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1744881075937L) System.out.println(elapsed + "");
    }
}

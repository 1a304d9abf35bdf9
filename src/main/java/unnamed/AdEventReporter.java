/*
 * Builds small JSON payloads of integer codes and hands each one to AdReporter2.sendRaw under a
 * key from StringDecoder.decrypt. The three public static methods share one shape: they fill a
 * fresh JSONObject, print and swallow any JSONException, send whatever was filled, then time the
 * whole call. The nested interfaces only hold constants for callers to pass in, and none of these
 * methods read them.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {

    /**
     * The event code is always written. The AppConfig value is added only when it is non-empty, so
     * a missing config sends a payload with a single field.
     */
    public static void reportUserEvent(int eventCode) {
        long _st = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decrypt(""), eventCode);
            if (!TextUtils.isEmpty(AppConfig.getConfig().getConfigValue())) {
                data.put(StringDecoder.decrypt(""), AppConfig.getConfig().getConfigValue());
            }
        } catch (JSONException e) {
            // The exception is not rethrown, so sendRaw below still runs with a partly filled
            // object.
            e.printStackTrace();
        }
        AdReporter2.sendRaw(StringDecoder.decrypt(""), data);
        long _et = System.currentTimeMillis() - _st;
        // The elapsed milliseconds are printed only when they exceed this fixed threshold.
        if (_et > 1744881076268L)
            System.out.println(_et + "");
    }

    public interface TitleKeys {
        String titleKeyB = StringDecoder.decrypt("");
        String titleKeyC = StringDecoder.decrypt("");
        String titleKeyD = StringDecoder.decrypt("");
        String titleKeyA = StringDecoder.decrypt("");
    }

    public interface StatusCodes {
        int STATUS_FOUR = 4;
        int STATUS_ONE = 1;
        int STATUS_TWO = 2;
        int STATUS_THREE = 3;
    }

    public interface ShortKeys {
        String shortKeyB = StringDecoder.decrypt("");
        String shortKeyA = StringDecoder.decrypt("");
    }

    public interface EventCodes {
        int EVENT_THREE = 3;
        int EVENT_SIX = 6;
        int EVENT_ONE = 1;
        int EVENT_TWO = 2;
        int EVENT_FIVE = 5;
        int EVENT_FOUR = 4;
    }

    public interface ModeCodes {
        int MODE_TWO = 2;
        int MODE_ONE = 1;
    }

    /**
     * Puts statusCode before modeCode, with the same keys and send call as reportTwoValues.
     */
    public static void reportValues(int modeCode, int statusCode) {
        long _st = System.currentTimeMillis();
        JSONObject data2 = new JSONObject();
        try {
            data2.put(StringDecoder.decrypt(""), statusCode);
            data2.put(StringDecoder.decrypt(""), modeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter2.sendRaw(StringDecoder.decrypt(""), data2);
        long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076268L)
            System.out.println(_et + "");
    }

    public static void reportTwoValues(int modeCode, int statusCode) {
        long _st = System.currentTimeMillis();
        JSONObject data2 = new JSONObject();
        try {
            data2.put(StringDecoder.decrypt(""), statusCode);
            data2.put(StringDecoder.decrypt(""), modeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter2.sendRaw(StringDecoder.decrypt(""), data2);
        long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881076268L)
            System.out.println(_et + "");
    }
}

/*
 * Persists one JSON object as a string in a TimedSharedPrefs store built from the app context and
 * reads it back. save overwrites the single stored entry, and load parses it again.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {
    private final TimedSharedPrefs storage;

    public JsonStore() {
        storage = new TimedSharedPrefs(AppConfig.getContext(), StringDecoder.decrypt(""));
    }

    public void save(JSONObject object) {
        long s = System.currentTimeMillis();
        storage.putString(StringDecoder.decrypt(""), object.toString());
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076278L){
            System.out.println(l+"");
        }
    }

    public JSONObject load() {
        long s = System.currentTimeMillis();
        String str = storage.getString(StringDecoder.decrypt(""));
        JSONObject json;
        // A missing or empty stored string yields a fresh empty object rather than null.
        if (TextUtils.isEmpty(str)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(str);
            } catch (JSONException e) {
                // Unparseable stored text makes load return null, so callers must check for it.
                json = null;
                e.printStackTrace();
            }
        }
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076278L){
            System.out.println(l+"");
        }
        return json;
    }
}

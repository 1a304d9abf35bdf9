package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the SDK's requests with its secret (kept hidden): a JSON body gets the MD5 of its sorted
 * {@code key=value} pairs and the secret; a GET request gets its timestamp and the MD5 of timestamp and secret.
 */
public class RequestSigner {

    private static final String SECRET = StringCrypto.decrypt("");
    private static final String SIGN_KEY = StringCrypto.decrypt("");

    private final String timestamp;

    public RequestSigner(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds a GET request to the url carrying the timestamp and its signature as headers.
     */
    public Request buildRequest(String url) {
        return new Request.Builder()
                .url(url)
                .header(StringCrypto.decrypt(""), timestamp)
                .header(StringCrypto.decrypt(""), md5Hex(timestamp + SECRET))
                .get()
                .build();
    }

    /**
     * Puts the signature of the body's other fields into the body.
     */
    public static void sign(JSONObject body) throws JSONException {
        body.remove(SIGN_KEY);
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(key).append('=').append(body.opt(key)).append('&');
        }
        text.append(SECRET);
        body.put(SIGN_KEY, md5Hex(text.toString()));
    }

    /** Lower-case hex MD5 of the text: the signature the backend checks. */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley JSON request of {@link VolleyJsonRequester}: sends the payload with the signed request header,
 * and answers with the data of the server's envelope, or a {@link YGServerError} for its error code.
 */
public class SignedJsonRequest extends com.android.volley.toolbox.JsonRequest<JSONObject> {

    private final String signedHeader;

    /**
     * @param cacheMode 0: the answer is not cached; else Volley caches it by its cache headers
     */
    public SignedJsonRequest(int method, String url, JSONObject payload, String signedHeader,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                             int cacheMode) {
        super(method, url, payload != null ? payload.toString() : null, listener, errorListener);
        this.signedHeader = signedHeader;
        setShouldCache(cacheMode != 0);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (TextUtils.isEmpty(signedHeader)) {
            return super.getHeaders();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(StringCrypto.decrypt(""), signedHeader);
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, StandardCharsets.UTF_8);
            String decoded = Convert.decode(text);
            JSONObject envelope = new JSONObject(decoded != null ? decoded : text);
            int code = envelope.optInt(StringCrypto.decrypt(""));
            if (code != 0) {
                YGServerError error = new YGServerError();
                error.setErrorCode(code);
                error.setMessage(envelope.optString(StringCrypto.decrypt("")));
                return Response.error(error);
            }
            JSONObject data = envelope.optJSONObject(StringCrypto.decrypt(""));
            return Response.success(data != null ? data : new JSONObject(),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}

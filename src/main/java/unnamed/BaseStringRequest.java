package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * Volley request with a text body whose result is a text, handed to the listener.
 */
public abstract class BaseStringRequest extends Request<String> {

    private final String body;
    private final Response.Listener<String> listener;

    public BaseStringRequest(int method, String url, String body, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

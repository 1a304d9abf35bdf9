package unnamed;

import com.android.volley.VolleyError;

/** A failed call of the purchase side: the server's (or the payment's) code and message. */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status of the failed request, or -1 when no answer came. */
    public static ApiException from(VolleyError error) {
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new ApiException(code, error != null ? error.getMessage() : null);
    }

    public int getCode() {
        return code;
    }
}

package unnamed;

import android.content.Context;

/**
 * Base of the API clients that name their endpoints by a tag: {@link #decrypt} makes the signed URL
 * of a path under the tag. Otherwise an {@link AdRequestBase}.
 */
public abstract class BaseApiClient extends AdRequestBase {

    /** The context the client was made with ({@link #context} under the name these clients use). */
    public final Context appContext;

    public BaseApiClient(Context context) {
        super(context);
        this.appContext = context;
    }

    /** The tag (path segment) of the client's endpoints. */
    public String getTag() {
        return getRequestTag();
    }

    /** The signed URL of a path under the client's tag. */
    public String decrypt(String path) {
        return buildSignedUrl(getTag() + path);
    }
}

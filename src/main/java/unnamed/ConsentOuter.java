package unnamed;

/**
 * Listener types the config and report clients take: the SDK's request listeners under their names.
 */
public final class ConsentOuter {

    private ConsentOuter() {
    }

    public interface JsonSuccessCallback<T> extends Callbacks.SuccessListener<T> {
    }

    public interface ErrorCallback extends Callbacks.ErrorListener {
    }
}

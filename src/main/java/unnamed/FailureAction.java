package unnamed;

/**
 * The outcome of an Alipay payment (PrimaryAdModule.pay): paid, failed with the Alipay result status, or
 * cancelled by the user, which is a failure with the status Alipay gives a cancel.
 */
public interface FailureAction {

    /** The Alipay result status of a payment the user cancelled. */
    int CANCELLED = 6001;

    void onSuccess();

    void onFailure(int code, String message);

    default void onCancel() {
        onFailure(CANCELLED, "");
    }
}

package unnamed;

/**
 * A failure to read back a stored or fetched config, reported through EventReporter2: where it happened (tag),
 * the key and stored value concerned, and the error message.
 */
public class ErrorInfo extends BaseResponse {
    public String tag;
    public String key;
    public String value;
    public String message;
}

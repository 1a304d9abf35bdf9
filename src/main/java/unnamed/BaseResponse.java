package unnamed;

/**
 * Base of the response beans that are (de)serialized with fastjson; the fields are declared by the
 * subclasses with {@code @JSONField}.
 */
public class BaseResponse {
}

/*
 * Lets an implementing object produce its own org.json JSONObject form.
 */
package unnamed;

import org.json.JSONObject;

/**
 * json序列化接口
 */
public interface JsonSerializable {
    JSONObject toJson();
}

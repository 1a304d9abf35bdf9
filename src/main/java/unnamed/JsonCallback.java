package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    /**
     * 返回 json 结果
     */
    void onResult(JSONObject result);
}

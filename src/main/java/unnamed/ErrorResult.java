package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 错误结果类。
 * 继承自BaseResponse类，用于记录错误信息。
 */
public class ErrorResult extends BaseResponse {

    /**
     * 结果信息，用于描述错误的原因或结果。
     */
    @JSONField(name = "result_info")
    public String resultInfo;

    /**
     * 错误类型，用于标识错误的种类。
     */
    @JSONField(name = "error_type")
    public String errorType;

    /**
     * 错误来源，用于标识错误的发生位置或产生错误的系统。
     */
    @JSONField(name = "error_src")
    public String errorSource;
}

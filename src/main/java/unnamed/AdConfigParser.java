package unnamed;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

/**
 * 服务端 protobuf 配置到配置 bean 的转换：消息字段与 bean 属性同名，经 JSON 逐字段落到 bean 上。
 * 广告位配置（AdConfigRequester、预置策略）得 PositionConfigBean，全局配置（GlobalConfigRequest）得 AdConfig。
 */
public final class AdConfigParser {

    private AdConfigParser() {
    }

    public static PositionConfigBean parse(AdConfigProto.AdConfigResp resp) {
        return convert(resp, PositionConfigBean.class);
    }

    public static AdConfig parse(GlobalConfigBeanPb.Resp resp) {
        return convert(resp, AdConfig.class);
    }

    private static <T> T convert(Message message, Class<T> type) {
        if (message == null) {
            return null;
        }
        return JSON.parseObject(JsonFormat.printToString(message), type);
    }
}

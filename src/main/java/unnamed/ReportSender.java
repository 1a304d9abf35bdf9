package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * AdLoadFlow 的补量请求：把加载记录的统计 JSON POST 到补量接口，回包（JSON）交给成功回调，失败交给错误回调。
 */
public class ReportSender extends AdRequestBase {

    private static final String PATH = StringDecoder.decode("");

    private ReportSender(Context context) {
        super(context);
    }

    public static void send(Context context, JSONObject body, Callbacks.SuccessListener<JSONObject> successListener,
                            Callbacks.ErrorListener errorListener) {
        ReportSender sender = new ReportSender(context);
        sender.newRequestBuilder()
                .url(sender.buildUrl(PATH))
                .json(body)
                .successListener(successListener)
                .errorListener(errorListener)
                .retryTimes(0)
                .build()
                .execute();
    }
}

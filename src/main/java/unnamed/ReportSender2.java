package unnamed;

import android.content.Context;

import org.json.JSONObject;

import unnamed.ConsentOuter.ErrorCallback;
import unnamed.ConsentOuter.JsonSuccessCallback;

/**
 * AnalyticsReporter's sender of reports and data: each is POSTed as JSON to its path of the report service, the
 * answer going to the given callbacks (either may be null).
 */
public class ReportSender2 extends AdRequestBase {

    private static final String REPORT_PATH = StringDecoder.decode("");
    private static final String DATA_PATH = StringDecoder.decode("");

    private static volatile ReportSender2 instance;

    private ReportSender2(Context context) {
        super(context);
    }

    public static ReportSender2 getInstance() {
        if (instance == null) {
            synchronized (ReportSender2.class) {
                if (instance == null) {
                    instance = new ReportSender2(AppConfig.getContext());
                }
            }
        }
        return instance;
    }

    public void sendReportWithCallback(JSONObject body, JsonSuccessCallback<JSONObject> successCallback,
                                       ErrorCallback errorCallback) {
        post(REPORT_PATH, body, successCallback, errorCallback);
    }

    public void sendDataWithCallback(JSONObject body, JsonSuccessCallback<JSONObject> successCallback,
                                     ErrorCallback errorCallback) {
        post(DATA_PATH, body, successCallback, errorCallback);
    }

    private void post(String path, JSONObject body, JsonSuccessCallback<JSONObject> successCallback,
                      ErrorCallback errorCallback) {
        newRequestBuilder()
                .url(buildUrl(path))
                .json(body)
                .successListener(successCallback)
                .errorListener(errorCallback)
                .retryTimes(1)
                .build()
                .execute();
    }
}

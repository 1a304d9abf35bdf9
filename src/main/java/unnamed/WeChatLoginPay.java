package unnamed;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat module ClassPairRegistry registers as {@link SplashAdModule}: WeChat sign-in and WeChat pay
 * through WeChat's OpenSDK. Both need the WeChat app; without it, or when WeChat takes no request, the
 * sign-in is answered to the {@link LoginCallback} and the payment to its {@link SuccessAction} as failed
 * with WeChat's error code.
 */
public class WeChatLoginPay implements SplashAdModule {

    /** The app's id at WeChat (kept hidden). */
    private static final String WX_APP_ID = StringCrypto.decrypt("");
    private static final String AUTH_SCOPE = StringCrypto.decrypt("");

    private LoginCallback loginCallback;

    @Override
    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void login(Context context, int type, LoginCallback callback) {
        if (callback != null) {
            loginCallback = callback;
        }
        IWXAPI api = createApi(context);
        if (!api.isWXAppInstalled()) {
            answerLogin(BaseResp.ErrCode.ERR_UNSUPPORT);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = AUTH_SCOPE;
        req.state = String.valueOf(type);
        if (!api.sendReq(req)) {
            answerLogin(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    @Override
    public void showAd(Application application, String payInfo, SuccessAction action) {
        IWXAPI api = createApi(application);
        if (!api.isWXAppInstalled()) {
            action.onFailure(BaseResp.ErrCode.ERR_UNSUPPORT, StringCrypto.decrypt(""));
            return;
        }
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.extData = payInfo;
        if (!api.sendReq(req)) {
            action.onFailure(BaseResp.ErrCode.ERR_SENT_FAILED, StringCrypto.decrypt(""));
        }
    }

    private static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    private void answerLogin(int errCode) {
        LoginCallback callback = loginCallback;
        if (callback == null) {
            return;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.errStr = StringCrypto.decrypt("");
        callback.onResp(resp);
    }
}

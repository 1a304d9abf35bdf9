/*
 * Receives a login result as a Descriptor, the user's info, and the raw SDK response.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

public interface LoginCallback {
    void onLoginResult(Descriptor descriptor);

    void onUserInfo(UserInfo userInfo);

    void onResp(BaseResp baseResp);
}

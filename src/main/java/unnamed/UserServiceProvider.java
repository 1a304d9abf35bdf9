package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * The UserService ClassPairRegistrar registers: the signed-in user as UserInfoManager keeps it
 * (created with the Application ServiceLocator hands over).
 */
public class UserServiceProvider extends AbstractApplicationHolder implements UserService {

    private UserInfoManager manager;

    private synchronized UserInfoManager manager() {
        if (manager == null) {
            manager = new UserInfoManager(getApplication());
        }
        return manager;
    }

    @Override
    public UserInfo getUserInfo() {
        return manager().getUserInfo();
    }

    @Override
    public void addListener(UserInfoCallback listener) {
        manager().addLoginListener(listener::onSuccess,
                error -> listener.onFail(error == null ? null : error.getMessage()));
    }

    // the Alipay user id AlipayAuthManager got: bound to the signed-in user
    @Override
    public void storeAuthInfo(String token) {
        manager().bindAliAccount(token);
    }

    @Override
    public void updateTimestamp(long timestamp) {
        manager().setCtime(timestamp);
    }

    @Override
    public long getLastLoginTime() {
        return manager().getCtime();
    }

    @Override
    public boolean isLoggedIn() {
        return manager().getUserInfo() != null;
    }

    // the signed-in user now, or once the login completes
    @Override
    public void loadUserInfo(Callbacks.SuccessListener<UserInfo> success, Callbacks.ErrorListener error) {
        manager().addLoginListener(success, error);
    }

    @Override
    public void reportDeviceId(String deviceId, Callbacks.SuccessListener<JSONObject> success, Callbacks.ErrorListener error) {
        manager().sendUserRequest(deviceId, success, error);
    }

    @Override
    public void requestUserInfo(Callbacks.SuccessListener<Object> success, Callbacks.ErrorListener error) {
        manager().fetchUserInfo(userInfo -> {
            if (success != null) {
                success.onSuccess(userInfo);
            }
        }, error);
    }
}

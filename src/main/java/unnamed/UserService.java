package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * The user service the SDK files get from ServiceLocator: the signed-in user, its listeners, the stored
 * auth token and the login times.
 */
public interface UserService {

    UserInfo getUserInfo();

    void addListener(UserInfoCallback listener);

    void storeAuthInfo(String token);

    void updateTimestamp(long timestamp);

    long getLastLoginTime();

    boolean isLoggedIn();

    /** Loads the signed-in user (ConfigSyncManager, before its device sync). */
    void loadUserInfo(Callbacks.SuccessListener<UserInfo> success, Callbacks.ErrorListener error);

    /** Sends the device id the SDK found for the signed-in user (DeviceIdManager). */
    void reportDeviceId(String deviceId, Callbacks.SuccessListener<JSONObject> success, Callbacks.ErrorListener error);

    /** Fetches the signed-in user from the server (AppCore asks at start once privacy allows it). */
    void requestUserInfo(Callbacks.SuccessListener<Object> success, Callbacks.ErrorListener error);
}

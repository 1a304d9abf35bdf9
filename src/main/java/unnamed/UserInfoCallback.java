/*
 * Reports the result of a UserInfo lookup: the user info, or an error message.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);
    void onFail(String error);
}

package unnamed;

/** A finished Alipay sign-in: the Alipay user id. */
public class AuthResult {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

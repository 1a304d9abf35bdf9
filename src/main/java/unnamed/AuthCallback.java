package unnamed;

/** The answer to an Alipay sign-in (PrimaryAdModule.login): the signed-in user, or why it failed. */
public interface AuthCallback {

    void onSuccess(AuthResult result);

    void onError(String message);
}

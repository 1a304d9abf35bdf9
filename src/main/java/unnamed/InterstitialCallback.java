package unnamed;

/** AppCore's name for the answer to the Alipay sign-in page (AppCore.openInterstitial): an {@link AuthCallback}. */
public interface InterstitialCallback extends AuthCallback {
}

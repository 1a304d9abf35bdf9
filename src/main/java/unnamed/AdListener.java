package unnamed;

// events of one ad, from load to close
public interface AdListener {
    void onAdLoaded();

    void onAdPreload();

    void onAdFailed(String msg);

    void onAdData(Object o);

    void onAdExposed();

    void onAdStart();

    void onAdComplete();

    void onSkippedVideo();

    void onAdClicked();

    void onAdDismissed();

    void onAdClosed();
}

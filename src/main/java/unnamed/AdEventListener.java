package unnamed;

// listener an AdEventSource tells of its ad events
public interface AdEventListener {
    void onAdClosed();
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What an ad request of the SDK's own splash carries (AppCore.loadSplashAd): slot, channel, timeout,
 * close behaviour, debug and reload switches, and extra values.
 */
public class AdRequestParams {

    private final String slotId;
    private final String channel;
    private final Map<String, Object> extras = new HashMap<>();
    private long timeout;
    private boolean autoClose;
    private boolean showCloseButton;
    private boolean debug;
    private boolean reload;

    public AdRequestParams(String slotId, String channel) {
        this.slotId = slotId;
        this.channel = channel;
    }

    public AdRequestParams put(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isReload() {
        return reload;
    }
}

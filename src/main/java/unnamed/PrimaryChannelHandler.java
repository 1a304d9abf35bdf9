package unnamed;

import android.content.Context;

/** ChannelChecker's first link: the channel the SDK was configured with. */
public class PrimaryChannelHandler extends BaseChannelHandler {
    @Override
    protected String readChannel(Context context) {
        AdConfig4 config = AppCore.getConfig();
        return config != null ? config.getChannel() : null;
    }
}

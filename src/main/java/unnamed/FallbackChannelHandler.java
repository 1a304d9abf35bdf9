package unnamed;

import android.content.Context;

/** ChannelChecker's last link: the channel AppCore resolves, its default included; always decides. */
public class FallbackChannelHandler extends BaseChannelHandler {
    @Override
    protected String readChannel(Context context) {
        return AppCore.resolveChannel(context);
    }

    @Override
    public boolean canHandle(Context context, String requestJson) {
        return true;
    }
}

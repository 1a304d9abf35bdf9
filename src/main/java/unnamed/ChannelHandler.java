package unnamed;

import android.content.Context;

/**
 * One link of ChannelChecker's chain: reads the app's channel from one source and decides the check when it finds one,
 * else hands the request on to the next link.
 */
public interface ChannelHandler extends ChainHandler {
    /** Whether the app's channel is one of the channels in requestJson (a JSON array of channel names). */
    boolean handle(Context context, String requestJson);
}

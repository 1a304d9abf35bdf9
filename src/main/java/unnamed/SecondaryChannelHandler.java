package unnamed;

import android.content.Context;

/** ChannelChecker's second link: the channel written into the APK (manifest meta-data, else an APK entry). */
public class SecondaryChannelHandler extends BaseChannelHandler {
    @Override
    protected String readChannel(Context context) {
        return context != null ? ApkChannelReader.getChannel(context) : null;
    }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The chain's root and the base of its links. The root reads no channel itself and hands every request on; a link
 * that reads a non-empty channel decides: the request passes when its JSON array of channel names holds that channel.
 * At the end of the chain a request fails.
 */
public class BaseChannelHandler implements ChannelHandler {
    private ChainHandler next;

    /** The channel this link reads; null for the root. */
    protected String readChannel(Context context) {
        return null;
    }

    @Override
    public ChainHandler getNext() {
        return next;
    }

    @Override
    public void setNext(ChainHandler successor) {
        this.next = successor;
    }

    @Override
    public boolean canHandle(Context context, String requestJson) {
        return !TextUtils.isEmpty(readChannel(context));
    }

    @Override
    public boolean handle(Context context, String requestJson) {
        if (canHandle(context, requestJson)) {
            return containsChannel(requestJson, readChannel(context));
        }
        if (next instanceof ChannelHandler) {
            return ((ChannelHandler) next).handle(context, requestJson);
        }
        return false;
    }

    protected static boolean containsChannel(String requestJson, String channel) {
        if (TextUtils.isEmpty(requestJson) || TextUtils.isEmpty(channel)) {
            return false;
        }
        try {
            JSONArray channels = new JSONArray(requestJson);
            for (int i = 0; i < channels.length(); i++) {
                if (channel.equals(channels.optString(i).trim())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            Logger3.warn(null, e.getMessage());
        }
        return false;
    }
}

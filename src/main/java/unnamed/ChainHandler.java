/*
 * Links handlers into a chain, each testing a screen name and holding a successor.
 */
package unnamed;

import android.content.Context;

public interface ChainHandler {
    ChainHandler getNext();
    boolean canHandle(Context context, String screenName);
    void setNext(ChainHandler successor);
}

// Stand-in for cn.jpush.android.api.CustomMessage (JPush; see JPushInterface): a message pushed to the app.
package cn.jpush.android.api;

public class CustomMessage {
    /** The message's extras (JSON), as the sender set them. */
    public String extra;
}

/*
 * Opens PermissionTipActivity half a second after a request, with the latest message as an extra.
 * showTip cancels any pending tip, stores the message, and queues a delayed message on a
 * main-looper Handler. When it fires, TipHandler reads the stored message through getMessage and
 * starts the activity from the application context. cancelTip removes the queued message and posts
 * a sticky TipEvent on the default EventBus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talratra.guang.pack.activity.PermissionTipActivity;

import org.greenrobot.eventbus.EventBus;

public class TipController {

    private Handler handler;
    /**
     * This message code is shared by showTip, cancelTip and TipHandler, and removeMessages drops
     * only messages carrying it.
     */
    private final int msgWhat = 1;
    /**
     * Read when the handler fires, not when showTip is called, so the activity gets whatever
     * message was stored last.
     */
    private String message;

    public TipController() {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread calls
        // showTip.
        handler = new TipHandler(Looper.getMainLooper());
    }

    public class TipHandler extends Handler {

        public TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long l = System.currentTimeMillis();
            if (msg.what == msgWhat) {
                Context context = AppCore.getApplication();
                Intent intent = new Intent();
                // Needed because the activity is started from the application context, not from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionTipActivity.class);
                intent.putExtra(StringCrypto.decrypt(""), getMessage(TipController.this));
                context.startActivity(intent);
            }
            long l1 = System.currentTimeMillis();
            long result = (l1 - l);
            if (result > 1744881076284L) {
                System.out.println(result + "");
            }
        }
    }

    public static String getMessage(TipController tipController) {
        long l = System.currentTimeMillis();
        String res = tipController.message;
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076285L) {
            System.out.println(result + "");
        }
        return res;
    }

    public void showTip(String message) {
        long l = System.currentTimeMillis();
        // Cancelling first keeps at most one tip pending: two calls within 500 ms show only the
        // second message. Each call also posts a TipEvent through cancelTip.
        cancelTip();
        this.message = message;
        Message msg = handler.obtainMessage(msgWhat);
        handler.sendMessageDelayed(msg, 500);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076285L) {
            System.out.println(result + "");
        }
    }

    public void cancelTip() {
        long l = System.currentTimeMillis();
        handler.removeMessages(msgWhat);
        // Posted sticky, so a subscriber that registers later still receives the latest TipEvent.
        EventBus.getDefault().postSticky(new PermissionTipActivity.TipEvent());
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076285L) {
            System.out.println(result + "");
        }
    }

}

/*
 * Store whose position value is the inherited decrypt result for a fixed key; flush, reset and
 * onResult only forward to AbstractAdPresenter, adding the same timing wrapper as the other
 * methods.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class LocalEventStore extends AbstractAdPresenter {
    private static final String FILE_KEY = StringDecoder.decode("");

    public LocalEventStore(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        long finished = System.currentTimeMillis();
        super.flush();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881077016L){
            System.out.println(timecost + "");
        }
    }

    @Override
    public String getAdPosition() {
        long finished = System.currentTimeMillis();
        // The key is a constant, so every call decrypts the same entry and returns whatever
        // decrypt yields for it.
        String content = decrypt(FILE_KEY);
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881077016L){
            System.out.println(timecost + "");
        }
        return content;
    }

    @Override
    public void reset() {
        long finished = System.currentTimeMillis();
        super.reset();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881077016L){
            System.out.println(timecost + "");
        }
    }

    @Override
    public void onResult(JSONObject response) {
        long finished = System.currentTimeMillis();
        // The response is passed through unchanged; all handling is in the parent.
        super.onResult(response);
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881077016L){
            System.out.println(timecost + "");
        }
    }
}

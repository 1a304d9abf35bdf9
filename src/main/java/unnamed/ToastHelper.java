package unnamed;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public final class ToastHelper {

    private ToastHelper() {
    }

    /** Shows the toast on the main thread, long when {@code longDuration}. */
    public static void showToast(final Context context, final String text, final boolean longDuration) {
        if (context == null || text == null) {
            return;
        }
        Runnable show = () -> Toast.makeText(context.getApplicationContext(), text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MainThreadRunner.runOnMain(show);
        }
    }
}

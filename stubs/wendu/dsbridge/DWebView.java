// Stand-in for DSBridge's wendu.dsbridge.DWebView (JitPack-only library, not served by a registry):
// a WebView with the one-argument evaluateJavascript the app calls, and the FileChooser interface a
// WebChromeClient implements to get the old openFileChooser calls. The JavaScript bridge itself is
// not used by the app's sources.
package wendu.dsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class DWebView extends WebView {

    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the script in the page, on the main thread. */
    public void evaluateJavascript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            post(() -> super.evaluateJavascript(script, null));
        }
    }
}

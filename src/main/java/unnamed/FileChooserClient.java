/*
 * Forwards a WebView's file-picker requests to a FileChooserListener. The multi-file
 * onShowFileChooser path goes to showChooser, and both single-Uri openFileChooser forms go to
 * openChooser. The listener receives the WebView's ValueCallback and is responsible for delivering
 * a result to it.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

/**
 * 浏览器文件选择类
 * 提供回调处理方法
 */
public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {

    /**
     * Not null-checked; a null listener fails on the first chooser request.
     */
    private FileChooserListener listener;

    /**
     * 浏览器文件选择回调器
     */
    public interface FileChooserListener {
        public void openChooser(ValueCallback<Uri> uriValueCallback, String acceptType);
        public void showChooser(ValueCallback<Uri[]> filePathCallback);
    }

    public FileChooserClient(FileChooserListener chooserListener) {
        listener = chooserListener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        long t0 = System.currentTimeMillis();
        // Returning true tells WebView the listener has taken filePathCallback. WebView expects
        // that callback to be invoked, with null to cancel, before another chooser can open.
        listener.showChooser(filePathCallback);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076151L) {
            System.out.println(dt + "ms)");
        }
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        long t0 = System.currentTimeMillis();
        // The raw ValueCallback from DWebView.FileChooser is passed on unchecked as a
        // ValueCallback<Uri>.
        listener.openChooser(valueCallback, acceptType);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076151L) {
            System.out.println(dt + "ms)");
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        long t0 = System.currentTimeMillis();
        // The capture hint is dropped; only the accept type is forwarded.
        listener.openChooser(valueCallback, acceptType);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076151L) {
            System.out.println(dt + "ms)");
        }
    }
}

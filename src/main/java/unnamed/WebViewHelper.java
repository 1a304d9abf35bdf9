/*
 * Static helpers around Android WebViews. configure applies one fixed set of settings and
 * registers the view in a static list of weak references, which setBlockNetworkImage later walks
 * to toggle network image loading on each registered view still alive. Other helpers run script in
 * a DWebView or WebView, post events to the default EventBus, open links through an Intent, post
 * JSON bodies, and splice arguments into script text at a marker. The list is created lazily and
 * is read or changed only by the two methods synchronized on the class, each pruning cleared
 * references as it goes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Weak references let registration keep no view alive; null until the first registration.
     */
    private static ArrayList<WeakReference<WebView>> webViewRefs;

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configure(Context context, WebView webView, boolean webContentsDebuggingEnabled) {

        long start = System.currentTimeMillis();
        // A null view or context returns before any setting changes, so such a view is never
        // registered.
        if (webView == null || context == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        // The database directory is resolved from the application context; getDir with
        // MODE_PRIVATE creates it when missing.
        Context applicationContext = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static call sets debugging for every WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(webContentsDebuggingEnabled);
        }

        // Replaces any chrome client set on the view earlier.
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // With null settings the view is neither configured nor registered.
        if (webSettings == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls while their on-screen buttons
        // are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(
                applicationContext.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE)
                        .getPath());
        webSettings.setGeolocationEnabled(true);
        // Pinning text zoom to 100 percent keeps the system font scale from resizing page text.
        webSettings.setTextZoom(100);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Registering puts the view in the list that setBlockNetworkImage walks; a view already
        // present is not added twice.
        registerWebView(webView);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Acts only below API 17; on newer versions this call changes nothing.
        removeJsInterfaces(webView);

        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Null data posts nothing; otherwise the event code and data are wrapped in a JsMessageEvent
     * and posted to the default EventBus.
     */
    public static void postEvent(int event4Js, String data) {
        long start = System.currentTimeMillis();
        if (data == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        JsMessageEvent messageEvent = new JsMessageEvent(event4Js, data);
        EventBus.getDefault().post(messageEvent);
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    @SuppressWarnings({"ObjectAllocationInLoop"})
    public synchronized static void registerWebView(WebView webView) {
        long start = System.currentTimeMillis();
        if (webView == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        if (webViewRefs == null) {
            webViewRefs = new ArrayList<>();
        }
        ArrayList<WeakReference<WebView>> refsToBeRemoved = new ArrayList<>();
        // One pass both collects cleared references and looks for this view; finding it returns at
        // once, so cleared references seen so far stay until a later call prunes them.
        for (WeakReference<WebView> webViewRef : webViewRefs) {
            if (webViewRef == null) {
                refsToBeRemoved.add(webViewRef);
            } else if (webViewRef.get() == null) {
                refsToBeRemoved.add(webViewRef);
            } else if (webViewRef.get() == webView){
                long end = System.currentTimeMillis();
                if((end - start) > 1744881076152L) {
                    System.out.println((end - start) + "");
                }
                return;
            }
        }

        // Removal waits until after the loop, since removing inside a for-each over the same list
        // would throw ConcurrentModificationException.
        webViewRefs.removeAll(refsToBeRemoved);
        webViewRefs.add(new WeakReference<>(webView));
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * A null view, or a null or whitespace-only script, does nothing; exceptions from the bridge
     * are printed and swallowed.
     */
    public static void evaluateScript(DWebView webView, String script) {
        long start = System.currentTimeMillis();
        if (webView == null || script == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        try {
            if (!TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    public static void destroyWebView(WebView webView) {
        long start = System.currentTimeMillis();
        // The view is detached from its parent before removeAllViews and destroy, so the destroyed
        // view does not stay in the layout.
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }

        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    public static void evaluateBooleanScript(final WebView webView, final String js, final ValueCallback<Boolean> valueCallback) {
        long start = System.currentTimeMillis();
        // An empty or null script with a callback answers false at once; with no callback it falls
        // through, and a null script then throws inside the try and is swallowed.
        if (TextUtils.isEmpty(js) && valueCallback != null) {
            valueCallback.onReceiveValue(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Two patterns are stripped from the script before it is placed twice into a
                // template by String.format.
                String tmpJs = js.replaceAll(StringDecryptor.decrypt(""), "");
                tmpJs = tmpJs.replaceAll(StringDecryptor.decrypt(""), "");
                // The result arrives asynchronously through the lambda, after this method has
                // returned.
                webView.evaluateJavascript(String.format(StringDecryptor.decrypt(""), tmpJs, tmpJs),
                    value -> {
                        long start4Calback = System.currentTimeMillis();
                        if (valueCallback != null) {
                            // Reports true only when the returned string equals one literal
                            // exactly; any other value, including null, reports false.
                            valueCallback.onReceiveValue(TextUtils.equals(StringDecryptor.decrypt(""), value));
                        }

                        long end4Calback = System.currentTimeMillis();
                        if((end4Calback - start4Calback) > 1744881076152L) {
                            System.out.println((end4Calback - start4Calback) + "");
                        }
                    });
            } catch (Exception e) {
                // Any failure, such as a null view, reports true, and below KitKat the answer is
                // always true without running script.
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(true);
                }
            }
        } else if (valueCallback != null) {
            valueCallback.onReceiveValue(true);
        }
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    public static boolean openLink(Context context, String url) {
        long start = System.currentTimeMillis();
        // The url must not be null, as startsWith runs here before isSpecialUrl's null check;
        // either of two prefixes returns false and starts nothing.
        if (url.startsWith(StringDecryptor.decrypt("")) || url.startsWith(StringDecryptor.decrypt(""))) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return false;
        } else {
            // Special URLs count as handled and return true without starting any activity.
            if (isSpecialUrl(url)) {
                long end = System.currentTimeMillis();
                if((end - start) > 1744881076152L) {
                    System.out.println((end - start) + "");
                }
                return true;
            } else {
                try {
                    // Failures such as no activity matching the Intent are swallowed, and the
                    // method still returns true.
                    context.startActivity(new Intent(StringDecryptor.decrypt(""), Uri.parse(url)));
                } catch (Exception ignore) {
                }
                long end = System.currentTimeMillis();
                if((end - start) > 1744881076152L) {
                    System.out.println((end - start) + "");
                }
                return true;
            }
        }
    }

    public static void removeJsInterfaces(WebView webView) {
        long start = System.currentTimeMillis();
        // Removes three named interfaces only below API 17; on later versions and for a null view
        // nothing happens.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(""));
        }
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Inserts one value right after the character where the first marker match starts: with the
     * marker at index 4 in a 10-character string, the result is characters 0 to 4, the value, then
     * characters 5 to 9. Strings are wrapped between two literals, and other objects go in through
     * their toString. Null, blank content, or a null value returns the content unchanged, as does
     * content with no marker.
     */
    public static String injectArgument(String jsContent, Object jsonAble) {
        long start = System.currentTimeMillis();
        if (jsContent == null
            || TextUtils.isEmpty(jsContent.trim())
            || jsonAble == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return jsContent;
        }
        int indexMid = jsContent.indexOf(StringDecryptor.decrypt(""));
        if (indexMid != -1) {
            Object value = jsonAble instanceof String
                    ? (StringDecryptor.decrypt("") + jsonAble + StringDecryptor.decrypt(""))
                    : jsonAble;
            jsContent = jsContent.substring(0, indexMid + 1) + value
                    + jsContent.substring(indexMid + 1, jsContent.length());
        }
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
        return jsContent;
    }

    /**
     * Wraps data in a new object with two fields set to 0; a failed put is printed and the partly
     * built object is still posted. The body is toString encoded with the platform default
     * charset, and a null view or url is not checked.
     */
    public static void postJson(WebView webView, String url, JSONObject data) {
        long start = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecryptor.decrypt(""), 0);
            obj.put(StringDecryptor.decrypt(""), 0);
            obj.put(StringDecryptor.decrypt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.postUrl(url, obj.toString().getBytes());
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    private static boolean isSpecialUrl(String url) {

        long start = System.currentTimeMillis();

        // A null url counts as special.
        if (url == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(""))) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(""))) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(""))) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return true;
        }

        // Besides the three prefixes above, this fourth prefix decides the result, so a url is
        // special when it starts with any of the four.
        boolean r4Return = url.startsWith(StringDecryptor.decrypt(""));
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
        return r4Return;
    }

    @SuppressWarnings("unused")
    public synchronized static void setBlockNetworkImage(boolean block) {
        long start = System.currentTimeMillis();
        // With nothing ever registered there is nothing to update.
        if (webViewRefs == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        ArrayList<WeakReference<WebView>> refsToBeRemoved = new ArrayList<>();
        // Unlike registerWebView this loop never returns early, so every cleared reference is
        // pruned in one call.
        for (WeakReference<WebView> webViewRef : webViewRefs) {
            if (webViewRef == null) {
                refsToBeRemoved.add(webViewRef);
                continue;
            }

            WebView webView = webViewRef.get();
            if (webView == null) {
                refsToBeRemoved.add(webViewRef);
                continue;
            }

            WebSettings webSettings = webView.getSettings();
            // A live view with null settings is skipped but stays in the list.
            if (webSettings == null) { continue; }
            webSettings.setBlockNetworkImage(block);
        }

        webViewRefs.removeAll(refsToBeRemoved);
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Works like injectArgument but inserts several values, joined by a separator literal, after
     * the marker's first character. Null arguments are skipped and not counted, so separators fall
     * only between non-null values: for ("a", null, 3) the result holds the wrapped a, one
     * separator, then 3. A null array or blank content returns the content unchanged, and an empty
     * array rebuilds the same text.
     */
    public static String formatArgs(String jsContent, Object ... jsonAble) {
        long start = System.currentTimeMillis();
        Object tmpArg;
        if (jsContent == null
                || TextUtils.isEmpty(jsContent.trim())
                || jsonAble == null) {
            long end = System.currentTimeMillis();
            if((end - start) > 1744881076152L) {
                System.out.println((end - start) + "");
            }
            return jsContent;
        }
        int indexMid = jsContent.indexOf(StringDecryptor.decrypt(""));
        if (indexMid != -1) {
            StringBuffer result = new StringBuffer();
            result.append(jsContent.substring(0, indexMid + 1));
            int currentObj = 0;
            for (Object o : jsonAble) {
                tmpArg = o;
                if (tmpArg == null) { continue; }
                if (tmpArg instanceof String) {
                    tmpArg = StringDecryptor.decrypt("") + tmpArg + StringDecryptor.decrypt("");
                }
                // currentObj counts appended values only, so the first non-null value gets no
                // separator before it.
                if (currentObj == 0) {
                    result.append(tmpArg);
                } else {
                    result.append(StringDecryptor.decrypt(""));
                    result.append(tmpArg);
                }
                currentObj++;
            }
            // The rest of the content resumes right after the character kept before the inserted
            // values.
            result.append(jsContent.substring(indexMid + 1, jsContent.length()));
            jsContent = result.toString();
        }
        long end = System.currentTimeMillis();
        if((end - start) > 1744881076152L) {
            System.out.println((end - start) + "");
        }
        return jsContent;
    }


}

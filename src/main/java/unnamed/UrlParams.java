/*
 * Adds parameters to a click URL or overrides them. For each given key, a key that already has a
 * non-empty value is rewritten in the string by a regex in replaceParam; any other key is
 * collected and appended with Uri.Builder after all rewrites.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParams {

    /**
     * 向原始ClickUrl增加参数；
     *
     * @param clickUrl 原始ClickUrl
     * @param params   需要拼接的参数
     * @return 拼接后的ClickUrl
     */
    public static String appendParams(String clickUrl, Map<String, String> params) {
        long start = System.currentTimeMillis();
        Uri uri = Uri.parse(clickUrl);
        Map paramsToAppend = new HashMap();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // A key present with an empty value counts as absent and is appended, so ?a=&b=1 with
            // a=2 becomes ?a=&b=1&a=2.
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                paramsToAppend.put(key, (String) entry.getValue());
            } else {
                clickUrl = replaceParam(clickUrl, key, entry.getValue());
            }
        }
        if (paramsToAppend.size() > 0) {
            // Re-parses the rewritten string. Appended keys follow HashMap iteration order, which
            // is unspecified.
            Uri.Builder builder = Uri.parse(clickUrl).buildUpon();
            for (Map.Entry entry : (Set<Map.Entry>) paramsToAppend.entrySet()) {
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
            clickUrl = builder.toString();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076143L) {
            System.out.println(elapsed + "");
        }
        return clickUrl;
    }

    /**
     * 替换clickUrl指定参数的取值
     *
     * @param clickUrl 原始点击链接
     * @param key      需要替换掉的参数的key
     * @param value    用来替换的参数值value
     * @return 替换之后的ClickUrl
     */
    private static String replaceParam(String clickUrl, String key, String value) {
        long start = System.currentTimeMillis();
        // A null or empty URL or key returns the URL unchanged. Quoting makes regex characters, $
        // and \ in the key and value literal.
        if (!TextUtils.isEmpty(clickUrl) && !TextUtils.isEmpty(key)) {
            clickUrl = clickUrl.replaceAll(StringDecoder.decode("") + Pattern.quote(key) + StringDecoder.decode(""), Matcher.quoteReplacement(key) + StringDecoder.decode("") + Matcher.quoteReplacement(value));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076143L) {
            System.out.println(elapsed + "");
        }
        return clickUrl;
    }
}

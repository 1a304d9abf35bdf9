package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * What the Alipay SDK's AuthTask.authV2 answers, read: the result status, the memo, and from the result
 * text ({@code key=value} pairs joined by {@code &}) the auth code, the user id and the sign.
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String memo;
    private String authCode;
    private String userId;
    private String sign;

    /**
     * @param rawResult      the map AuthTask.authV2 returns
     * @param removeBrackets whether the values in the result text are wrapped in quotes or braces to drop
     */
    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = stripBrackets(value);
            }
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            } else if ("sign".equals(key)) {
                sign = value;
            }
        }
    }

    private static String stripBrackets(String value) {
        if (value.length() >= 2) {
            char first = value.charAt(0);
            char last = value.charAt(value.length() - 1);
            if ((first == '"' && last == '"') || (first == '{' && last == '}')) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }
}

/*
 * Boolean checks that compare the version code from AppCore against IDs in AppCore's config,
 * decrypted fixed strings, or a set of numeric values. The top-level methods each test one
 * condition. TokenChecks combines some of them; for example, checkPrimary consults
 * matchesPrimaryToken first and isCodeInAllowedRange second. Most comparisons call equals on the
 * version code, so those expect it to be non-null. Every method prints its elapsed time only when
 * that exceeds a fixed constant.
 */
package unnamed;

/**
 * 状态检查与条件判断工具类。
 *
 * <p>根据版本号与配置中的 ID 做布尔判断。</p>
 */
public class StatusChecker {

    /**
     * 检查当前版本是否匹配主ID。
     */
    public static boolean matchesPrimaryToken() {
        long startTime = System.currentTimeMillis();
        // equals is called on the version code, so a null primary ID in the config simply gives
        // false.
        if (AppCore.getVersionCode().equals(AppCore.getConfig().getPrimaryId())) {
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return true;
        } else {
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return false;
        }
    }

    /**
     * 检查当前版本是否匹配次ID。
     */
    public static boolean matchesSecondaryToken() {
        long startTime = System.currentTimeMillis();
        // Same as the primary check, but against the secondary ID, so a null secondary ID gives
        // false.
        if (AppCore.getVersionCode().equals(AppCore.getConfig().getSecondaryId())) {
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return true;
        } else {
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return false;
        }
    }

    /**
     * 判断版本号是否落在指定范围内：61–72、97–100，或等于 45、95、104。
     * 无法解析为整数时按 0 处理。
     */
    public static boolean isCodeInAllowedRange() {
        long startTime = System.currentTimeMillis();
        String code = AppCore.getVersionCode();
        // The value stays 0 when parsing fails. For example, "1.2", "abc" or null are caught and
        // give 0, which lies outside every accepted value, so the result is false.
        int value = 0;
        try {
            value = Integer.parseInt(code);
        } catch (Exception e) {
        }
        // All bounds are inclusive. For example, 61 and 72 return true, 73 falls through, 98
        // matches the second range, 96 matches nothing, and 104 matches the last single value.
        if (value >= 61
                && value <= 72) {
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return true;
        } else {
            if (value >= 97
                    && value <= 100) {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return true;
            } else {
                if (value == 45
                        || value == 95) {
                    long now = System.currentTimeMillis();
                    if (now - startTime > 1744881076268L) {
                        System.out.println(now - startTime + "ms)");
                    }
                    return true;
                }
                if (value == 104) {
                    long now = System.currentTimeMillis();
                    if (now - startTime > 1744881076268L) {
                        System.out.println(now - startTime + "ms)");
                    }
                    return true;
                }
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return false;
            }
        }
    }

    /**
     * 检查当前版本是否等于一个固定的解密字符串。
     */
    public static boolean matchesLiteralToken() {
        long startTime = System.currentTimeMillis();
        // Compares against a fixed decrypted value; no config ID is involved.
        if (AppCore.getVersionCode().equals(StringCrypto.decrypt("GwE="))) {
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return true;
        } else {
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return false;
        }
    }

    /**
     * 状态校验集合类。
     *
     * <p>提供基于配置或版本号的多种状态校验方法。</p>
     */
    public static class TokenChecks {

        /**
         * 匹配主ID时返回 true；否则版本号在允许范围内时返回 false，其余返回 true。
         */
        public static boolean checkPrimary() {
            long startTime = System.currentTimeMillis();
            String code = AppCore.getVersionCode();
            try {
                Integer.parseInt(code);
            } catch (Exception e) {
            }
            // Order matters: a primary match returns true before the range is checked. For
            // example, a version of 65 that is not the primary ID gives false, 80 gives true, and
            // "abc" parses to 0 and gives true.
            if (StatusChecker.matchesPrimaryToken()) {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return true;
            } else if (StatusChecker.isCodeInAllowedRange()) {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return false;
            } else {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return true;
            }
        }

        /**
         * 版本号等于主ID或固定的解密字符串时返回 true。
         */
        public static boolean checkSecondary() {
            long startTime = System.currentTimeMillis();
            String code = AppCore.getVersionCode();
            // Returns false only when the code matches neither the primary ID nor the decrypted
            // literal.
            if (!code.equals(AppCore.getConfig().getPrimaryId())
                    && !code.equals(StringCrypto.decrypt("GwY="))) {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return false;
            } else {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return true;
            }
        }

        /**
         * 始终返回 true。
         */
        public static boolean checkAllowed() {
            // Has no condition, so callers always get true.
            long startTime = System.currentTimeMillis();
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881076268L) {
                System.out.println(now - startTime + "ms)");
            }
            return true;
        }

        /**
         * 版本号等于次ID或主ID时返回 true。
         */
        public static boolean checkLiteral() {
            long startTime = System.currentTimeMillis();
            String code = AppCore.getVersionCode();
            // The config is read once, so both IDs come from the same config object.
            AdConfig4 config = AppCore.getConfig();
            // A match with either ID is enough to return true.
            if (!code.equals(config.getSecondaryId())
                    && !code.equals(config.getPrimaryId())) {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return false;
            } else {
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881076268L) {
                    System.out.println(now - startTime + "ms)");
                }
                return true;
            }
        }
    }
}

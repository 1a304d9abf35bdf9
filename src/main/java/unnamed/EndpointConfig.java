package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class EndpointConfig {
    private String primary;
    private String rawConfig;
    private String secondary;
    private String tertiary;
    private String quaternary;
    private String fifth;
    private String sixth;

    public EndpointConfig(Map<String, String> data, boolean processPaths) {
        if (data == null) {
            return;
        }
        for (String key : data.keySet()) {
            if (TextUtils.equals(key, StringCrypto.decrypt(""))) {

                this.primary = data.get(key);
            } else if (TextUtils.equals(key, StringCrypto.decrypt(""))) {

                this.rawConfig = data.get(key);
            } else if (TextUtils.equals(key, StringCrypto.decrypt(""))) {

                this.tertiary = data.get(key);
            }
        }

        String separator = StringCrypto.decrypt("");
        for (String part : this.rawConfig.split(separator)) {

            String prefixA = StringCrypto.decrypt("");
            String prefixB = StringCrypto.decrypt("");
            if (part.startsWith(prefixA)) {

                part = stripPrefix(prefixA, part);
                this.secondary = normalizePath(part, processPaths);
            } else if (part.startsWith(prefixB)) {

                part = stripPrefix(prefixB, part);
                this.quaternary = normalizePath(part, processPaths);
            } else {

                String prefixC = StringCrypto.decrypt("");
                if (part.startsWith(prefixC)) {

                    part = stripPrefix(prefixC, part);
                    this.fifth = normalizePath(part, processPaths);
                } else {

                    String prefixD = StringCrypto.decrypt("");
                    if (part.startsWith(prefixD)) {

                        part = stripPrefix(prefixD, part);
                        this.sixth = normalizePath(part, processPaths);
                    }
                }
            }
        }
    }

    private String stripPrefix(String prefix, String value) {
        long start = System.currentTimeMillis();
        String result = value.substring(prefix.length(), value.length());
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    private String normalizePath(String path, boolean shouldNormalize) {
        long start = System.currentTimeMillis();

        if (shouldNormalize && !TextUtils.isEmpty(path)) {

            String leadingMarker = StringCrypto.decrypt("");

            if (path.startsWith(leadingMarker)) {
                path = path.replaceFirst(leadingMarker, "");
            }

            String trailingMarker = StringCrypto.decrypt("");
            if (path.endsWith(trailingMarker)) {
                path = path.substring(0, path.length() - 1);
            }
        }

        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return path;
    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();

        String firstLabel = StringCrypto.decrypt("");
        String primaryLabel = StringCrypto.decrypt("");
        String tertiaryLabel = StringCrypto.decrypt("");
        String rawLabel = StringCrypto.decrypt("");
        String close = StringCrypto.decrypt("");

        String result = firstLabel + this.fifth +
                primaryLabel + this.primary +
                tertiaryLabel + this.tertiary +
                rawLabel + this.rawConfig +
                close;

        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    public String getTertiary() {
        long start = System.currentTimeMillis();
        String result = this.tertiary;
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    public String getPrimary() {
        long start = System.currentTimeMillis();
        String result = this.primary;
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    public String getSixth() {
        long start = System.currentTimeMillis();
        String result = this.sixth;
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    public String getRawConfig() {
        long start = System.currentTimeMillis();
        String result = this.rawConfig;
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    public String getSecondary() {
        long start = System.currentTimeMillis();
        String result = this.secondary;
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    public String getQuaternary() {
        long start = System.currentTimeMillis();
        String result = this.quaternary;
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }

    public String getFifth() {
        long start = System.currentTimeMillis();
        String result = this.fifth;
        long end = System.currentTimeMillis() - start;
        if (end > 1744881069598L) {
            System.out.println(end + "");
        }

        return result;
    }
}

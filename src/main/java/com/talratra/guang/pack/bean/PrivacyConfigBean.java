package com.talratra.guang.pack.bean;

/**
 * One entry of the privacy config in the assets (PrivacyConfigSaver): the app category it applies to
 * (categoryIn), the category named in the saved text (categoryOut) and that text's content.
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}

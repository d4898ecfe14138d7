package com.tencent.assistant.js;

/**
 * Whether a page may use what the browser grants only to whitelisted pages (location, file
 * chooser): its domain must be on the JS bridge whitelist.
 */
public final class JsAuthorizer {
    private static final JsAuthorizer instance = new JsAuthorizer();

    private JsAuthorizer() {
    }

    public static JsAuthorizer getInstance() {
        return instance;
    }

    /** url may be a page URL or an origin. */
    public boolean isAuthorized(String url) {
        return DomainWhitelist.getInstance().hasCapability(url);
    }
}

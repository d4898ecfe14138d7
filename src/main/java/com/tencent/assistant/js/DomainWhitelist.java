package com.tencent.assistant.js;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The domains whose pages may call the JS bridge, filled from the server's domain capabilities.
 * Each bridge method belongs to one capability id, and a page may call it only when its domain was
 * granted that id (methods outside the table never).
 */
public final class DomainWhitelist {
    /** Page basics: version, readiness, web view control, storage, toasts, sharing and reports. */
    public static final int CAPABILITY_BASIC = 1;
    /** Apps and downloads, self-update, books and themes. */
    public static final int CAPABILITY_APP = 2;
    public static final int CAPABILITY_VIDEO = 3;
    /** Device and network details, the machine id and HTTP requests on the page's behalf. */
    public static final int CAPABILITY_DEVICE = 4;
    public static final int CAPABILITY_PRIVATE = 5;
    /** The signed-in account, its tickets and starting a sign-in. */
    public static final int CAPABILITY_LOGIN = 6;

    private static final Map<String, Integer> METHOD_CAPABILITIES = new HashMap<String, Integer>();
    private static final DomainWhitelist instance = new DomainWhitelist();

    static {
        put(CAPABILITY_BASIC, "getVersion", "isInterfaceReady", "getNetInfo", "setWebView", "closeWebView",
                "pageControl", "store", "getStoreByKey", "getAllStore", "saveData", "getData", "scrollToTop", "toast",
                "loadByAnotherWebBrowser", "openNewWindow", "showPics", "openFileChooser", "showErrorPage", "report",
                "share", "getStatTime", "getBrowserSignature");
        put(CAPABILITY_APP, "getAppInfo", "startOpenApp", "queryDownload", "queryAppState", "checkSelfUpdate",
                "startDownload", "pauseDownload", "createDownload", "gray", "bookOp", "openQubeTheme",
                "deleteLocalTheme", "getAllLocalThemes");
        put(CAPABILITY_VIDEO, "playVideoByApp", "playVideoByWebView", "playLocalVideo", "downloadVideo",
                "pauseDownloadVideo", "deleteVideo", "queryVideoDownloadState", "getVideoDownloadInfo");
        put(CAPABILITY_DEVICE, "getMobileInfo", "getMid", "sendHttpRequest");
        put(CAPABILITY_PRIVATE, "getPrivateMobileInfo");
        put(CAPABILITY_LOGIN, "getUserLoginToken", "getLoginAppId", "openLoginActivity", "refreshTicket",
                JsBridge.LOGIN_CALLBACK_FUNCTION_NAME);
    }

    private final CopyOnWriteArrayList<DomainWhitelistEntry> entries = new CopyOnWriteArrayList<DomainWhitelistEntry>();

    private DomainWhitelist() {
    }

    private static void put(int capability, String... methods) {
        for (String m : methods) {
            METHOD_CAPABILITIES.put(m, capability);
        }
    }

    public static DomainWhitelist getInstance() {
        return instance;
    }

    /** Adds the entry, replacing an earlier one for the same domain. */
    public void addEntry(DomainWhitelistEntry entry) {
        if (entry == null || TextUtils.isEmpty(entry.domain)) {
            return;
        }
        for (DomainWhitelistEntry e : entries) {
            if (e.domain.equalsIgnoreCase(entry.domain)) {
                entries.remove(e);
            }
        }
        entries.add(entry);
    }

    /** True when the url's host has been given capabilities. */
    public boolean hasCapability(String url) {
        return find(url) != null;
    }

    /** True when the url's domain was granted the capability the method belongs to. */
    public boolean isAllowed(String url, String method) {
        DomainWhitelistEntry entry = find(url);
        Integer capability = method == null ? null : METHOD_CAPABILITIES.get(method);
        return entry != null && capability != null && entry.capabilities.contains(capability);
    }

    public void clear() {
        entries.clear();
    }

    private DomainWhitelistEntry find(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        for (DomainWhitelistEntry e : entries) {
            if (e.matches(host)) {
                return e;
            }
        }
        return null;
    }
}

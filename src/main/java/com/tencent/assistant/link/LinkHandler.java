package com.tencent.assistant.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.GroupListActivity;
import com.tencent.assistant.activity.GameRankActivity;
import com.tencent.assistant.activity.PluginDetailActivity;
import com.tencent.assistant.activity.SpecailTopicActivity;
import com.tencent.assistant.activity.TencentAppListActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.activity.VideoActivity;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.guessfavor.GuessFavorActivity;
import com.tencent.assistant.model.PluginStartEntry;
import com.tencent.assistantv2.activity.AppCategoryActivity;
import com.tencent.assistant.login.PluginLoadingActivity;
import com.tencent.assistant.plugin.accelerate.PluginAccelerateBridgeActivity;
import com.tencent.assistant.plugin.system.FreewifiBridgeActivity;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.activity.AppRankActivity;
import com.tencent.assistantv2.activity.AssistantTabActivity;
import com.tencent.assistantv2.activity.GameCategoryActivity;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.activity.OemAssistantTabActivity;
import com.tencent.assistantv2.activity.PopWindowActivity;
import com.tencent.assistantv2.activity.SearchActivity;
import com.tencent.assistantv2.manager.MainTabType;
import com.tencent.assistantv2.st.link.UriParamHandler;

import java.util.Map;

/**
 * Opens the screen a link names: a tmast or tpmast link by its host, a market link as app details
 * or search, and an http(s) link in the browser, with the link's query as the extras the screen
 * reads.
 */
public class LinkHandler {
    /** Marks a link raised inside the app, for a URL with no query yet. */
    public static final String QUERY_START = "?" + ExtraKeys.selfLink + "=1";
    /** Marks a link raised inside the app, for a URL that has a query already. */
    public static final String QUERY_APPEND = "&" + ExtraKeys.selfLink + "=1";
    /** Marks a link opened from a file on the SD card. */
    public static final String EXTERNAL_SUFFIX = "&" + ExtraKeys.sdcardLink + "=1";
    /** EXTERNAL_SUFFIX for a URL with no query yet. */
    public static final String EXTERNAL_SUFFIX_START = "?" + ExtraKeys.sdcardLink + "=1";

    public static final String KEY_APP_ID = "com.tencent.assistant.APP_ID";
    public static final String KEY_APK_ID = "com.tencent.assistant.APK_ID";
    public static final String KEY_PACKAGE_NAME = "com.tencent.assistant.PACKAGE_NAME";
    public static final String KEY_KEYWORD = "com.tencent.assistant.KEYWORD";
    public static final String KEY_SOURCE_SCENE = "com.tencent.assistant.SOURCESCENE";
    public static final String KEY_BROWSER_URL = "com.tencent.assistant.BROWSER_URL";
    public static final String KEY_BROWSER_TYPE = "com.tencent.assistant.activity.BROWSER_TYPE";
    public static final String KEY_BROWSER_APPBAR = "com.tencent.assistant.activity.PKGNAME_APPBAR";
    public static final String KEY_VIDEO_URL = "com.tencent.assistant.VIDEO_URL";
    public static final String KEY_TAB_TYPE = "com.tencent.assistantv2.TAB_TYPE";
    public static final String KEY_PRE_ACTIVITY = "preActivityTagName";

    public static boolean handleTmastScheme(Context context, Uri uri, Bundle extras) {
        return openHost(context, uri.getHost(), uri, extras);
    }

    /**
     * tpmast links are built by the app's own screens; they open like tmast links and count as
     * raised inside the app.
     */
    public static boolean handleTpmastScheme(Context context, Uri uri, Bundle extras) {
        Bundle b = extras == null ? new Bundle() : extras;
        b.putString(ExtraKeys.selfLink, "1");
        return openHost(context, uri.getHost(), uri, b);
    }

    /**
     * market://details?id=pkg opens that app's details, market://search?q=word the search screen.
     */
    public static boolean handleMarketScheme(Context context, Uri uri, Bundle extras) {
        Bundle b = copyQuery(uri, extras);
        String host = uri.getHost();
        if ("details".equals(host)) {
            String pkg = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(pkg)) {
                return false;
            }
            b.putString(KEY_PACKAGE_NAME, pkg);
            return start(context, AppDetailActivityV5.class, b);
        }
        if ("search".equals(host)) {
            b.putString(KEY_KEYWORD, uri.getQueryParameter("q"));
            return start(context, SearchActivity.class, b);
        }
        return false;
    }

    public static boolean handleHttpScheme(Context context, Uri uri, Bundle extras) {
        Bundle b = extras == null ? new Bundle() : extras;
        b.putString(KEY_BROWSER_URL, uri.toString());
        return start(context, BrowserActivity.class, b);
    }

    public static Uri buildUri(String scheme, String cmd, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(cmd);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Whether the intent carries a link this handler opens: any http(s) link, a market details or
     * search link, or a tmast or tpmast link with a known host.
     */
    public static boolean shouldHandleIntent(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme.equals("http") || scheme.equals("https")) {
            return true;
        }
        if (scheme.equals("market")) {
            return "details".equals(host) || "search".equals(host);
        }
        if (scheme.equals("tmast") || scheme.equals("tpmast")) {
            return targetOf(host) != null;
        }
        return false;
    }

    private static Class<?> targetOf(String host) {
        if (host == null) {
            return null;
        }
        switch (host) {
            case "appdetails":
                return AppDetailActivityV5.class;
            case "search":
                return SearchActivity.class;
            case "webview":
                return BrowserActivity.class;
            case "update":
                return UpdateListActivity.class;
            case "download":
                return DownloadActivity.class;
            case "usercenter":
                return AssistantTabActivity.class;
            case "oemusercenter":
                return OemAssistantTabActivity.class;
            case "plugindetail":
                return PluginDetailActivity.class;
            case "freewifi":
                return FreewifiBridgeActivity.class;
            case "accelerate":
                return PluginAccelerateBridgeActivity.class;
            case "pluginloading":
                return PluginLoadingActivity.class;
            case "gamecategoryentry":
                return GameCategoryActivity.class;
            case "appcategoryentry":
                return AppCategoryActivity.class;
            case "specialtopic":
                return SpecailTopicActivity.class;
            case "grouplist":
                return GroupListActivity.class;
            case "officialapps":
                return TencentAppListActivity.class;
            case "hot":
                return MainActivity.class;
            case "apprank":
                return AppRankActivity.class;
            case "gamerank":
                return GameRankActivity.class;
            case "videoplay":
                return VideoActivity.class;
            case "guessfavor":
                return GuessFavorActivity.class;
            case "popwindow":
                return PopWindowActivity.class;
            default:
                return null;
        }
    }

    private static boolean openHost(Context context, String host, Uri uri, Bundle extras) {
        Class<?> target = targetOf(host);
        if (target == null) {
            return false;
        }
        Bundle b = copyQuery(uri, extras);
        switch (host) {
            case "appdetails":
                putIfSet(b, KEY_PACKAGE_NAME, uri.getQueryParameter(ExtraKeys.packageName));
                putIfSet(b, KEY_APK_ID, uri.getQueryParameter(ExtraKeys.apkId));
                long appId = parseLong(uri.getQueryParameter(ExtraKeys.appId), -1L);
                if (appId > 0) {
                    b.putLong(KEY_APP_ID, appId);
                }
                break;
            case "search":
                putIfSet(b, KEY_KEYWORD, uri.getQueryParameter("key"));
                putIfSet(b, ExtraKeys.searchWord, uri.getQueryParameter(ExtraKeys.searchWord));
                putIfSet(b, ExtraKeys.searchHint, uri.getQueryParameter(ExtraKeys.searchHint));
                putInt(b, ExtraKeys.searchHotWordCategory, uri.getQueryParameter(ExtraKeys.searchHotWordCategory));
                putInt(b, ExtraKeys.searchScrollResultTab, uri.getQueryParameter(ExtraKeys.searchScrollResultTab));
                putInt(b, KEY_SOURCE_SCENE, uri.getQueryParameter(KEY_PRE_ACTIVITY));
                break;
            case "webview":
                putIfSet(b, KEY_BROWSER_URL, uri.getQueryParameter(ExtraKeys.url));
                putIfSet(b, KEY_BROWSER_TYPE, uri.getQueryParameter("mode"));
                putIfSet(b, KEY_BROWSER_APPBAR, uri.getQueryParameter("pkgName"));
                break;
            case "videoplay":
                putIfSet(b, KEY_VIDEO_URL, uri.getQueryParameter(ExtraKeys.url));
                break;
            case "plugindetail":
                String pkg = uri.getQueryParameter(ExtraKeys.packageName);
                if (!TextUtils.isEmpty(pkg)) {
                    b.putSerializable("plugin_start_entry", new PluginStartEntry((int) parseLong(uri.getQueryParameter("pluginid"), 0),
                            uri.getQueryParameter(ExtraKeys.appName), pkg, (int) parseLong(uri.getQueryParameter(ExtraKeys.versionCode), 0),
                            uri.getQueryParameter("activity"), null));
                }
                break;
            case "hot":
                b.putInt(KEY_TAB_TYPE, MainTabType.HOT.ordinal());
                break;
            default:
                break;
        }
        return start(context, target, b);
    }

    /**
     * Every query parameter goes in as a string extra under its own name, without replacing what
     * the bundle holds; preActivityTagName goes in as the int the screens read.
     */
    private static Bundle copyQuery(Uri uri, Bundle extras) {
        Bundle b = extras == null ? new Bundle() : extras;
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (TextUtils.isEmpty(name) || b.containsKey(name)) {
                    continue;
                }
                if (name.equals(KEY_PRE_ACTIVITY)) {
                    putInt(b, name, uri.getQueryParameter(name));
                } else {
                    b.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        return UriParamHandler.buildLaunchBundle(uri, b);
    }

    private static boolean start(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void putIfSet(Bundle b, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            b.putString(key, value);
        }
    }

    private static void putInt(Bundle b, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                b.putInt(key, Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                // A value that is no number leaves the screen's default.
            }
        }
    }

    private static long parseLong(String value, long def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

/*
 * Static entry points that turn a URL string or an ActionUrl into a Uri, add routing flags to a
 * Bundle and pass it by scheme to LinkHandler. The ActionUrl path runs launchActionUrl, then
 * launchActionUrlWithBundle, launchInternalUrl and finally dispatchUri. Plain and external URLs go
 * through launchUrl to dispatchUri. A caller's Bundle is written into, not copied, so keys added
 * here stay visible to the caller.
 */
package com.tencent.assistant.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.protocol.jce.ActionUrl;

import java.util.Map;

public class LinkRouter {
    public static final void launchUrl(Context context, String url, Bundle bundle) {
        if (!TextUtils.isEmpty(url)) {
            dispatchUri(context, Uri.parse(url), bundle);
        }
    }

    public static final void launchActionUrl(Context context, ActionUrl actionUrl) {
        launchActionUrlWithBundle(context, null, actionUrl);
    }

    public static final void launchActionUrlWithBundle(Context context, Bundle extras, ActionUrl actionUrl) {
        // A null ActionUrl, or one with an empty url, does nothing and no Bundle is created.
        if (actionUrl != null && !TextUtils.isEmpty(actionUrl.url)) {
            if (extras == null) {
                extras = new Bundle();
            }
            // The whole ActionUrl object is stored under this key, so the extras carry it along to
            // the scheme handler.
            extras.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
            launchInternalUrl(context, actionUrl.url, extras);
        }
    }

    public static final void launchInternalUrl(Context context, String url, Bundle bundle) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri;
            // The suffix depends only on whether "?" is already present: QUERY_APPEND if it is,
            // QUERY_START if not.
            if (url.contains("?")) {
                uri = Uri.parse(url + LinkHandler.QUERY_APPEND);
            } else {
                uri = Uri.parse(url + LinkHandler.QUERY_START);
            }
            Bundle b = bundle == null ? new Bundle() : bundle;
            // selfLink marks launches that came through this internal path; launchExternalUrl sets
            // sdcardLink instead.
            b.putString(ExtraKeys.selfLink, "1");
            dispatchUri(context, uri, b);
        }
    }

    public static final void launchUrl(Context context, String url) {
        launchUrl(context, url, null);
    }

    public static final void launchInternalUrl(Context context, String url) {
        launchInternalUrl(context, url, null);
    }

    public static final void launchExternalUrl(Context context, String url) {
        // An empty URL gets no suffix but still reaches launchUrl, which ignores it.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url + LinkHandler.EXTERNAL_SUFFIX;
            } else {
                url = url + LinkHandler.EXTERNAL_SUFFIX_START;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(ExtraKeys.sdcardLink, "1");
        launchUrl(context, url, bundle);
    }

    public static final void dispatchUri(Context context, Uri uri, Bundle bundle) {
        // Expects a non-null uri; the two-argument overload checks for null and this one does not.
        // A Uri without a scheme is ignored.
        String scheme = uri.getScheme();
        if (scheme != null) {
            Bundle b = bundle == null ? new Bundle() : bundle;
            // Every dispatched link with a scheme gets fromAction set to true before routing.
            b.putBoolean(ExtraKeys.fromAction, true);
            // Matching is exact and case-sensitive, so any scheme other than these five strings
            // (tmast, tpmast, market, http, https) runs no handler.
            if (scheme.equals("tmast")) {
                handleTmastScheme(context, uri, b);
            } else if (scheme.equals("tpmast")) {
                handleTpmastScheme(context, uri, b);
            } else if (scheme.equals("market")) {
                handleMarketScheme(context, uri, b);
            } else if (scheme.equals("http") || scheme.equals("https")) {
                handleHttpScheme(context, uri, b);
            }
        }
    }

    public static final void dispatchUri(Context context, Uri uri) {
        if (uri != null) {
            dispatchUri(context, uri, null);
        }
    }

    protected static boolean handleUri(Context context, Uri uri, Bundle extras) {
        return false;
    }

    private static boolean handleTmastScheme(Context context, Uri uri, Bundle extras) {
        return LinkHandler.handleTmastScheme(context, uri, extras);
    }

    private static boolean handleHttpScheme(Context context, Uri uri, Bundle extras) {
        return LinkHandler.handleHttpScheme(context, uri, extras);
    }

    private static boolean handleMarketScheme(Context context, Uri uri, Bundle extras) {
        return LinkHandler.handleMarketScheme(context, uri, extras);
    }

    private static boolean handleTpmastScheme(Context context, Uri uri, Bundle extras) {
        return LinkHandler.handleTpmastScheme(context, uri, extras);
    }

    public static Uri buildUri(String scheme, String cmd, Map<String, String> params) {
        return LinkHandler.buildUri(scheme, cmd, params);
    }

    public static boolean shouldHandleIntent(Context context, Intent intent) {
        boolean handled = true;
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null && scheme.equals("tmast")) {
                String cmd = uri.getHost();
                // For tmast links the hosts usbdebugmode, picbackup and connect are accepted
                // without asking LinkHandler. Any other tmast host gets LinkHandler's answer.
                if ("usbdebugmode".equals(cmd) || "picbackup".equals(cmd) || "connect".equals(cmd) || LinkHandler.shouldHandleIntent(context, intent)) {
                    return handled;
                }
                return false;
            }
        }
        // Intents with no data or a non-tmast scheme are decided by LinkHandler alone.
        handled = LinkHandler.shouldHandleIntent(context, intent);
        return handled;
    }

    // The names and forms other screens use for the launches above.
    public static final void openLink(Context context, String url) {
        launchUrl(context, url);
    }

    public static final void handleActionUrl(Context context, Bundle extras, ActionUrl actionUrl) {
        launchActionUrlWithBundle(context, extras, actionUrl);
    }

    public static final void openInternalUrl(Context context, String url, Bundle bundle) {
        launchInternalUrl(context, url, bundle);
    }

    public static final void launchUrl(Context context, ActionUrl actionUrl) {
        launchActionUrl(context, actionUrl);
    }
}

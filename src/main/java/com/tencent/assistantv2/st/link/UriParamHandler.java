/*
 * Builds the launch Bundle for an incoming link Uri. buildLaunchBundle first checks
 * isTrackingNeeded. When tracking is needed, it marks the bundle with a default preActivityTagName
 * and records referer details into the global StatConfig. copyUriParams then copies the tracking
 * query parameters into the bundle. A null uri yields null.
 */
package com.tencent.assistantv2.st.link;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.st.StatConfig;

public class UriParamHandler {
    /**
     * The caller's bundle is changed in place when one is given; a null uri returns null even when
     * a bundle is passed.
     */
    public static Bundle buildLaunchBundle(Uri uri, Bundle bundle) {
        if (uri != null && isTrackingNeeded(uri)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (!bundle.containsKey("preActivityTagName")) {
                // -1000 is written only when the caller has not already set a value.
                bundle.putInt("preActivityTagName", -1000);
            }
            recordReferer(uri);
        }
        return copyUriParams(uri, bundle);
    }

    private static boolean isTrackingNeeded(Uri uri) {
        // True when sdcardLink is present or selfLink is absent; a link with selfLink and no
        // sdcardLink skips the referer recording.
        if (!TextUtils.isEmpty(uri.getQueryParameter(ExtraKeys.sdcardLink)) || TextUtils.isEmpty(uri.getQueryParameter(ExtraKeys.selfLink))) {
            return true;
        }
        return false;
    }

    // Records which host app (WeChat or QQ) opened the link, plus its via and uin parameters.
    private static void recordReferer(Uri uri) {
        String hostPackageName = uri.getQueryParameter(ExtraKeys.hostPackageName);
        if (!TextUtils.isEmpty(hostPackageName)) {
            // Any other host package leaves the stat type as it was.
            if (hostPackageName.equals("com.tencent.mm")) {
                StatConfig.setStatType((byte) 2);
            } else if (hostPackageName.equals("com.tencent.mobileqq")) {
                StatConfig.setStatType((byte) 3);
            }
        }
        // These calls run even when via or uin is missing, in which case getQueryParameter returns
        // null and null is passed on.
        StatConfig.setGuid(uri.getQueryParameter(ExtraKeys.via));
        StatConfig.setUserId(uri.getQueryParameter(ExtraKeys.uin));
    }

    private static Bundle copyUriParams(Uri uri, Bundle bundle) {
        if (uri == null) {
            return null;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Only non-empty parameters are written, so an absent one leaves any existing value for
        // that key in the bundle.
        String via = uri.getQueryParameter(ExtraKeys.via);
        if (!TextUtils.isEmpty(via)) {
            bundle.putString(ExtraKeys.via, via);
        }
        String uin = uri.getQueryParameter(ExtraKeys.uin);
        if (!TextUtils.isEmpty(uin)) {
            bundle.putString(ExtraKeys.uin, uin);
        }
        String hostPkgName = uri.getQueryParameter(ExtraKeys.hostPackageName);
        if (!TextUtils.isEmpty(hostPkgName)) {
            bundle.putString(ExtraKeys.hostPackageName, hostPkgName);
        }
        String hostVersionCode = uri.getQueryParameter(ExtraKeys.hostVersionCode);
        if (!TextUtils.isEmpty(hostVersionCode)) {
            bundle.putString(ExtraKeys.hostVersionCode, hostVersionCode);
        }
        String traceId = uri.getQueryParameter(ExtraKeys.traceId);
        if (!TextUtils.isEmpty(traceId)) {
            bundle.putString(ExtraKeys.traceId, traceId);
        }
        String stExtra = uri.getQueryParameter(ExtraKeys.ipcStatExtra);
        if (!TextUtils.isEmpty(stExtra)) {
            bundle.putString(ExtraKeys.ipcStatExtra, stExtra);
        }
        return bundle;
    }
}

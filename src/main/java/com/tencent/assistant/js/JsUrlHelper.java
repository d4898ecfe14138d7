package com.tencent.assistant.js;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.login.LoginProxy;

import java.util.HashSet;
import java.util.Set;

/**
 * Gives web pages the sign-in through cookies: for a URL granted "ALL" the signed-in account's
 * tickets are written as cookies of its host, for "NONE" they are removed, and logout removes
 * them everywhere. It also keeps the state a page is told when it shows again: 0 nothing new,
 * 1 the sign-in changed, or what a launched plug-in set.
 */
public final class JsUrlHelper {
    public static final String MODE_ALL = "ALL";
    private static final String[] TRUSTED_DOMAINS = {"site.example"};
    private static final String[] COOKIE_NAMES = {"logintype", "uin", "skey", "openid", "accesstoken",
            "qopenid", "qaccesstoken", "qopenappid"};
    private static final Set<String> cookieHosts = new HashSet<String>();
    private static volatile int state;

    private JsUrlHelper() {
    }

    /** Writes (mode "ALL") or removes (any other mode) the sign-in cookies of the url's host. */
    public static void syncUrlState(Context context, String url, String mode) {
        String host = hostOf(url);
        if (host == null) {
            return;
        }
        removeCookies(host);
        if (MODE_ALL.equals(mode)) {
            LoginProxy proxy = LoginProxy.getInstance();
            IdentityType type = proxy.getIdentityType();
            setCookie(host, "logintype", type.name());
            if (type == IdentityType.MOBILEQ) {
                setCookie(host, "uin", String.valueOf(proxy.getMobileQUin()));
                setCookie(host, "skey", proxy.getMobileQSKey());
            } else if (type == IdentityType.WX) {
                setCookie(host, "openid", proxy.getWxOpenId());
                setCookie(host, "accesstoken", proxy.getWxAccessToken());
            }
        }
        state = 1;
    }

    public static void authorizeUrl(Context context, String url, String mode) {
        syncUrlState(context, url, mode);
    }

    public static void grantAuthority(Context context, String url, String mode) {
        syncUrlState(context, url, mode);
    }

    /** Writes the open sign-in another app handed over as cookies of the url's host. */
    public static void setAuthInfo(Context context, String url, JsAuthInfo info) {
        String host = hostOf(url);
        if (host == null || info == null || TextUtils.isEmpty(info.openId)) {
            return;
        }
        setCookie(host, "qopenid", info.openId);
        setCookie(host, "qaccesstoken", info.accessToken);
        setCookie(host, "qopenappid", String.valueOf(info.openAppId));
    }

    /** True for the app's own domains and their subdomains. */
    public static boolean isTrustedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String h = host.toLowerCase();
        for (String d : TRUSTED_DOMAINS) {
            if (h.equals(d) || h.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAuthorizedHost(String host) {
        return isTrustedHost(host);
    }

    /** Removes the sign-in cookies from every host they were written to. */
    public static synchronized void reset() {
        for (String host : new HashSet<String>(cookieHosts)) {
            removeCookies(host);
        }
        cookieHosts.clear();
        state = 1;
    }

    public static int getState() {
        return state;
    }

    public static void onPluginLaunched(int newState) {
        state = newState;
    }

    private static String hostOf(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    private static synchronized void setCookie(String host, String name, String value) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie("http://" + host, name + "=" + (value == null ? "" : Uri.encode(value)) + "; path=/");
        cookieHosts.add(host);
    }

    private static void removeCookies(String host) {
        CookieManager cm = CookieManager.getInstance();
        for (String name : COOKIE_NAMES) {
            cm.setCookie("http://" + host, name + "=; Max-Age=0; path=/");
        }
    }
}

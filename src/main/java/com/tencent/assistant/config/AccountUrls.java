package com.tencent.assistant.config;

import com.tencent.assistant.SettingsManager;

/**
 * The web pages where a signed-in person manages their QQ or WeChat account; the server may set other
 * addresses through the settings.
 */
public class AccountUrls {

    public static String getQqUrl() {
        return SettingsManager.getInstance().getString("key_account_qq_url", "http://account.example/qq/");
    }

    public static String getWxUrl() {
        return SettingsManager.getInstance().getString("key_account_wx_url", "http://account.example/wx/");
    }
}

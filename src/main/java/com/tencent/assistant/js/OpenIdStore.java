/*
 * Persists openIds in the private "openId_map" preferences, keyed by a hash of the logged-in uin
 * joined with "&" and the public account id, so each user and account pair gets its own entry.
 */
package com.tencent.assistant.js;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;
import com.tencent.assistant.login.PluginLoginIn;
import com.tencent.assistant.utils.SignatureUtil;

public class OpenIdStore {
    private static SharedPreferences getPrefs() {
        return AstApp.getInstance().getApplicationContext().getSharedPreferences("openId_map", Context.MODE_PRIVATE);
    }

    public static void saveOpenId(long publicAccountId, String openId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(SignatureUtil.hash(PluginLoginIn.getUin() + "&" + publicAccountId), openId);
        // commit writes synchronously before returning.
        editor.commit();
    }
}

/*
 * Starts one quick login attempt for a QQuickLoginDialog. After a short sleep, it builds an
 * explicit intent to an external agent activity and generates a new key pair into the dialog's
 * shared fields. It then packs the public key and fixed parameters into a key_params bundle and
 * starts the activity for result with request code 256 from the owner activity.
 */
package com.tencent.assistant.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;

class QuickLoginRunnable implements Runnable {

    final QQuickLoginDialog dialog;

    QuickLoginRunnable(QQuickLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // Sleeps for QQuickLoginDialog.sleepDelay milliseconds, 50 unless that field is
            // changed, before doing any other work.
            Thread.sleep(QQuickLoginDialog.sleepDelay);
            Intent intent = new Intent();
            intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
            // Fresh RSA key pair; the public key goes to QQ, the private key decrypts its reply
            dialog.rsaCrypt = new RSACrypt(dialog.getContext());
            dialog.rsaCrypt.GenRSAKey();
            dialog.privKey = dialog.rsaCrypt.get_priv_key();
            dialog.pubKey = dialog.rsaCrypt.get_pub_key();

            Bundle bundle = new Bundle();
            bundle.putLong("dstSsoVer", 1L);
            // dstAppid carries WtLoginManager.localUin, while dstSsoVer and subDstAppid are both
            // set to 1.
            bundle.putLong("dstAppid", WtLoginManager.localUin);
            bundle.putLong("subDstAppid", 1L);
            bundle.putByteArray("dstAppVer", new String("1").getBytes());
            bundle.putByteArray("publickey", dialog.pubKey);
            intent.putExtra("key_params", bundle);
            intent.putExtra("key_action", "action_quick_login");
            // Any exception from here on is printed and reported as a login error, which closes
            // the dialog.
            dialog.getOwnerActivity().startActivityForResult(intent,
                    256);
        } catch (InterruptedException e) {
            // An interrupt during the sleep ends the attempt with only a log line; onLoginError is
            // not called and no activity is started.
            XLog.i(QQuickLoginDialog.TAG, "[quickLogin] ---> InterruptedException");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            WtLoginManager.getInstance().onLoginError("", new ErrMsg(-1, "快速登录", "快速登录失败", e.getMessage()), -1);
        }
    }

}

/*
 * Reacts only to a broadcast whose command extra is cmd_updatedownload: it opens the relatedurl
 * extra through LinkRouter, then starts SDKSupportService.
 */
package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.sdk.SDKSupportService;

public class SDKRelatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (!TextUtils.isEmpty(command)) {
            if (command.equals("cmd_updatedownload")) {
                String url = intent.getStringExtra("relatedurl");
                LinkRouter.launchUrl(context, url);
                //唤醒sdk服务，开始启动
                Intent sdkServer = new Intent(AstApp.h(),SDKSupportService.class);
                AstApp.h().startService(sdkServer);
            }
        }
    }

}

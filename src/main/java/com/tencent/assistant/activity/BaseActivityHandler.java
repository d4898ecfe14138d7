/*
 * Reacts only to messages whose what is 10086, by calling BaseActivity.updateForegroundState; it
 * ignores every other message.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 任务说明：
 * 处理前后台状态更新消息的handler
 */
final class BaseActivityHandler extends Handler {

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 10086: {
                BaseActivity.updateForegroundState();
                break;
            }
        }
    }

}

/*
 * When run, asks PopUpManager to check for a pop-up and show it on the held activity, passing
 * false and the activity's default page tag.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.PopUpManager;

/**
 * 任务说明：
 * 延迟检查并弹窗
 */
class ActivityDelayedShowTask implements Runnable{

    final BaseActivity activity;

    ActivityDelayedShowTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        PopUpManager.checkAndShow(activity, false, activity.getDefaultPageTag());
    }
}

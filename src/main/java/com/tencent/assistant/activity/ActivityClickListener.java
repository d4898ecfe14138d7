/*
 * Forwards every click it receives to the owning BaseActivity's onMenuItemClick, passing the
 * clicked view on unchanged.
 */
package com.tencent.assistant.activity;

import android.view.View;

/**
 * 任务说明：
 * 将点击事件转发给Activity处理
 */
class ActivityClickListener implements View.OnClickListener {

    final BaseActivity activity;

    ActivityClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onMenuItemClick(v);
    }
}

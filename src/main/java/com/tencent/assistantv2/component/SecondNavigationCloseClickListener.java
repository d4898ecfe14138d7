/*
 * Close-button click handler that finishes the title view's host activity only for clicks on the
 * one view id handled in the switch.
 */
package com.tencent.assistantv2.component;

import android.view.View;

/**
 * 返回键点击事件处理函数：点击关闭窗口
 */
class SecondNavigationCloseClickListener implements View.OnClickListener
{
    final SecondNavigationTitleViewV5 view;

    SecondNavigationCloseClickListener(SecondNavigationTitleViewV5 view)
    {
        this.view = view;
    }

    public void onClick(View v)
    {
        // Every other id returns at default; the matching case falls out of the switch to the
        // finish below.
        switch (v.getId())
        {
        default:
            return;
        case 2131166255:
        }
        // With a null activity even a matching click does nothing.
        if (this.view.activity != null)
            this.view.activity.finish();
    }
}

/*
 * Click handler that opens HelperFeedbackActivity from the title view's stored context.
 */
package com.tencent.assistantv2.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.HelperFeedbackActivity;

/**
 * 点击事件处理函数：点击反馈按钮
 */
class SecondNavigationFeedbackClickListener implements View.OnClickListener
{
    final SecondNavigationTitleViewV5 view;

    SecondNavigationFeedbackClickListener(SecondNavigationTitleViewV5 view)
    {
        this.view = view;
    }

    public void onClick(View v)
    {
        // The title view's stored context is used rather than v.getContext(), and the intent
        // carries no extras or flags.
        Intent intent = new Intent(this.view.context, HelperFeedbackActivity.class);
        this.view.context.startActivity(intent);
    }
}

/*
 * Home-button click handler that starts MainActivity from the title view's context. Its statistics
 * info is built from the suffix pair "10", "001".
 */
package com.tencent.assistantv2.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 点击事件处理函数：点击返回首页按钮
 */
class SecondNavigationHomeClickListener extends OnTMAParamClickListener
{
    final SecondNavigationTitleViewV5 view;

    SecondNavigationHomeClickListener(SecondNavigationTitleViewV5 view)
    {
        this.view = view;
    }

    @Override
    public void onTMAClick(View v)
    {
        // The intent carries no extras or flags, so the click does not finish the current activity
        // itself.
        Intent intent = new Intent(this.view.context, MainActivity.class);
        this.view.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo()
    {
        return this.view.getSearStInfo(STInfoUtils.appendSuffix("10", "001"));
    }
}

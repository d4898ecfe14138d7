/*
 * Back-button click handler for the second-level title view. It finishes the title view's host
 * activity, when one is set, and supplies statistics info that the title view builds from
 * STInfoUtils.appendSuffix("00", "001").
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 返回键点击事件处理函数：点击关闭窗口
 */
class SecondNavigationBackClickListener extends OnTMAParamClickListener
{
    final SecondNavigationTitleViewV5 view;

    SecondNavigationBackClickListener(SecondNavigationTitleViewV5 view)
    {
        this.view = view;
    }

    @Override
    public void onTMAClick(View v)
    {
        // With a null activity the click does nothing.
        if (this.view.activity != null)
            this.view.activity.finish();
    }

    @Override
    public STInfoV2 getStInfo()
    {
        // The suffix pair differs for each button listener: "00" here, "01", "05" and "10" for the
        // others.
        return this.view.getSearStInfo(STInfoUtils.appendSuffix("00", "001"));
    }
}

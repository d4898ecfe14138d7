package com.tencent.assistantv2.component;

import android.view.View;

/**
 * Top Tab分类 Item 响应
 */
class TopTabClickListener implements View.OnClickListener
{
    final TopTabWidget widget;
    private final int tabIndex;
    private final int tabFlag;

    TopTabClickListener(TopTabWidget widget, int tabIndex, int tabFlag)
    {
        this.widget = widget;
        this.tabIndex = tabIndex;
        this.tabFlag = tabFlag;
    }

    /**
     * Selects the stored tab index through the widget's listener, which must be set
     * before the first click.
     */
    public void onClick(View v)
    {
        this.widget.listener.selectTab(this.tabIndex, true);
    }
}

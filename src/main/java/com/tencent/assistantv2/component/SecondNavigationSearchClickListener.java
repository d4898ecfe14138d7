/*
 * Search-button click handler that builds a tpmast search link and hands it to LinkRouter. The
 * link carries the current page's default tag and the title view's current position as the search
 * type. Its statistics info is built from "01", "001".
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 点击事件处理函数：点击搜索按钮
 */
class SecondNavigationSearchClickListener extends OnTMAParamClickListener
{
    final SecondNavigationTitleViewV5 view;

    SecondNavigationSearchClickListener(SecondNavigationTitleViewV5 view)
    {
        this.view = view;
    }

    @Override
    public void onTMAClick(View v)
    {
        // The stored context must be a BaseActivity, or this cast throws ClassCastException; the
        // "&" right after "?" leaves an empty first parameter.
        String baseUrl = "tpmast://search?&preActivityTagName=" + ((BaseActivity)this.view.context).getDefaultPageTag();
        String url = baseUrl + "&" + ExtraKeys.searchType + "=" + this.view.getCurrentPosition();
        // The link is launched with the title view's own getContext(), not the stored context
        // field.
        LinkRouter.launchInternalUrl(this.view.getContext(), url);
    }

    @Override
    public STInfoV2 getStInfo()
    {
        return this.view.getSearStInfo(STInfoUtils.appendSuffix("01", "001"));
    }
}

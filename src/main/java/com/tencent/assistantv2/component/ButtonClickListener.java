/*
 * Click listener for a FileDownloadButton. A click is forwarded to the button's handleClick with
 * its current download info and the report info given at construction. getStInfo refreshes that
 * same report object from the download state before returning it.
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class ButtonClickListener extends OnTMAParamClickListener
{
    // ===========================================================
    // Initialize-only Fields
    // ===========================================================
    final FileDownloadButton button;

    final STInfoV2 stInfo;

    // ===========================================================
    // Constructors
    // ===========================================================
    ButtonClickListener(FileDownloadButton button, STInfoV2 stInfo)
    {
        this.button = button;
        this.stInfo = stInfo;
    }

    // ===========================================================
    // Methods from OnTMAParamClickListener
    // ===========================================================

    /**
     * 按钮点击属性
     */
    @Override
    public void onTMAClick(View view)
    {
    	// Passes the button's download info as it is at click time, not as it was when the
    	// listener was built.
    	button.handleClick(button.downloadInfo, stInfo);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            // actionId and status are rewritten from the current downState on every call, which
            // changes the shared STInfoV2 in place; whenever stInfo is non-null,
            // button.downloadInfo must be non-null too.
            int action = STInfoUtils.getDownStateCode(button.downloadInfo.downState);
            stInfo.actionId = action;
            stInfo.status = STInfoUtils.getDownStatusString(button.downloadInfo.downState);
        }

        return stInfo;

    }
}

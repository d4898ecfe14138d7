/*
 * Two-button confirm dialog tied to a FileDownloadButton and a FileOpenInfo. Both buttons report a
 * stat through the button with the same action id and page source, and differ only in the slot
 * index. The right button first opens an in-app search keyed by the file's path, the left one only
 * reports, and cancel does nothing.
 */
package com.tencent.assistantv2.component;

import android.net.Uri;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.filedownload.FileOpenInfo;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoUtils;

class ConfirmDialogInfo extends AppConst.TwoBtnDialogInfo
{
    // ===========================================================
    // Initialize-only Fields
    // ===========================================================
    final FileOpenInfo fileInfo;

    final FileDownloadButton button;

    // ===========================================================
    // Constructors
    // ===========================================================
    ConfirmDialogInfo(FileDownloadButton button, FileOpenInfo data)
    {
        this.button = button;
        this.fileInfo = data;
    }

    // ===========================================================
    // Methods from TwoBtnDialogInfo
    // ===========================================================

    @Override
    public void onCancell()
    {
    }

    @Override
    public void onLeftBtnClick()
    {
        // Falls back to 2000 as the source when there is no current activity; otherwise the
        // activity's page id is used.
        int source = 2000;
   		if(AstApp.getCurrentActivity() != null)
   		{
   			source = AstApp.getCurrentActivity().getActivityPageId();
   		}
		
	   	// Index 1 in the slot marks the left button, while onRightBtnClick uses 0, so the two
	   	// reports can be told apart.
	   	button.reportStat(20100206, source, 
	    		STInfoUtils.appendIndex("03", 1), 200); 
    }

    /**
     * 打开搜索
     */
    @Override
    public void onRightBtnClick()
    {
        // The path is encoded with Uri.encode so that characters such as & or spaces in it cannot
        // break the query string.
        LinkRouter.launchUrl(button.getContext(), "tmast://search?selflink=true&key=" + Uri.encode(fileInfo.path));

        int source = 2000;
   		if(AstApp.getCurrentActivity() != null)
   		{
   			source = AstApp.getCurrentActivity().getActivityPageId();
   		}
		
	   	button.reportStat(20100206, source, 
	    		STInfoUtils.appendIndex("03", 0), 200); 
    }
}

/*
 * Two-button dialog callbacks for playing a video off Wi-Fi: the right button opens the stored
 * video link with the picture viewer's context, while the left button and cancel do nothing.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.link.LinkRouter;

class VideoPlayDialogInfo extends AppConst.TwoBtnDialogInfo
{
    final ScrollPicClickListener outer;
    final String url;

    VideoPlayDialogInfo(ScrollPicClickListener scrollpicclicklistenerIn, String s)
    {
        this.outer = scrollpicclicklistenerIn;
        this.url = s;
    }

    public void onLeftBtnClick()
    {
    }

    public void onRightBtnClick()
    {
        LinkRouter.openLink(outer.viewer.contxt, url);
    }

    public void onCancell()
    {
    }

}

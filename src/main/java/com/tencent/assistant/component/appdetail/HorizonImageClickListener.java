/*
 * Handles a click on one image of a horizontal image strip and supplies statistics info for that
 * click. onTMAClick matches the URL in the clicked view's tag against the strip's URL list and
 * reports the index to the strip's listener. getStInfo sets slot and action fields on the detail
 * activity's info object.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class HorizonImageClickListener extends OnTMAParamClickListener
{
    final HorizonImageListView imageList;
    final Context context;

    HorizonImageClickListener(HorizonImageListView listviewIn, Context ctx)
    {
        this.imageList = listviewIn;
        this.context = ctx;
    }

    public void onTMAClick(View view)
    {
        // The tag must hold a String URL. The first equal entry wins, so duplicate URLs report the
        // lowest index, and nothing is reported while the listener is null.
        String clickedUrl = (String)((ImageView)view).getTag();
        for (int i = 0; i < imageList.imageUrls.size(); i++)
        {
            String url = imageList.imageUrls.get(i);
            if (url.equals(clickedUrl) && imageList.listener != null)
            {
                imageList.listener.onHorizonImageListViewImageClick(i, url, view);
                return;
            }
        }

    }

    public STInfoV2 getStInfo()
    {
        if ((context instanceof AppDetailActivityV5))
        {
            STInfoV2 stInfo = ((AppDetailActivityV5)context).getStInfo();
            // Slot choice: clickViewId 3 gives index 2 under "07", and -1 gives index 0 under
            // "16". Any other negative value keeps the slotId the activity returned.
            if (clickViewId >= 0)
                stInfo.slotId = STInfoUtils.appendIndex("07", clickViewId - 1);
            else
            if (clickViewId == -1)
                stInfo.slotId = STInfoUtils.appendIndex("16", 0);
            stInfo.actionId = 200;
            return stInfo;
        } else
        {
            return null;
        }
    }
}

/*
 * Opens the detail page of one of up to three related apps shown by CustomRelateAppView and builds
 * the statistics info for that click. Each of three view ids maps to apps index 0, 1 or 2, and a
 * click on a slot that has no app does nothing.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class RelateAppClickListener extends OnTMAParamClickListener
{
    final CustomRelateAppView relateAppView;

    RelateAppClickListener(CustomRelateAppView customrelateappviewIn)
    {
        this.relateAppView = customrelateappviewIn;
    }

    public void onTMAClick(View view)
    {
        switch (view.getId())
        {
        default:
            break;

        case 2131165558:
            if (relateAppView.apps.size() > 0)
            {
                relateAppView.startDetailActivity(relateAppView.apps.get(0));
            }
            break;

        case 2131165562:
            if (relateAppView.apps.size() > 1)
            {
                relateAppView.startDetailActivity(relateAppView.apps.get(1));
            }
            break;

        case 2131165566:
            if (relateAppView.apps.size() > 2)
            {
                relateAppView.startDetailActivity(relateAppView.apps.get(2));
            }
            break;
        }
    }

    public STInfoV2 getStInfo()
    {
        // Returns null when the builder does. Otherwise the slot comes from the view's position
        // and the clicked index, and app fields are added only if apps has more entries than that
        // index and the entry is non-null.
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(relateAppView.context, 200);
        if (stInfo != null)
        {
            stInfo.slotId = relateAppView.buildStatSlot(relateAppView.position, relateAppView.indexForViewId(getClickViewId()));
            int i = relateAppView.indexForViewId(getClickViewId());
            if (relateAppView.apps.size() > i)
            {
                SimpleAppModel app = relateAppView.apps.get(i);
                if (app != null)
                {
                    stInfo.updateWithSimpleAppModel(app);
                }
            }
        }
        return stInfo;
    }

}

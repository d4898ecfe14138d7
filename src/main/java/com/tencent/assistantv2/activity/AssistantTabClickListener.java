/*
 * Handles clicks on assistant tab views by view id and supplies the stat info reported with each
 * click. Score views re-read intent extras, and the status area reopens the page last picked by
 * AssistantTabInitTask. The shortcuts open the settings and about screens, and unknown ids do
 * nothing.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistantv2.st.page.STInfoV2;

class AssistantTabClickListener extends OnTMAParamExClickListener
{
    final AssistantTabActivity activity;

    AssistantTabClickListener(AssistantTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTMAClick(View view)
    {
        switch (view.getId())
        {
        case R.id.score_layout:
        case R.id.score_view_switcher:
            activity.readIntentExtras();
            break;
        case R.id.status_scale_layout:
            // lastActivityClass is null until AssistantTabInitTask picks a page, so the status
            // area does nothing before that.
            if (activity.lastActivityClass != null)
            {
                Intent intent = new Intent(activity.context, activity.lastActivityClass);
                activity.context.startActivity(intent);
            }
            break;
        case 2131165331:
            activity.finish();
            break;
        case R.id.app_update_layout:
        {
            activity.openUpdateList();
        }
            break;
        case R.id.shortcut_layout_1:
            Intent intent = new Intent(activity.context, SettingActivity.class);
            // The settings screen receives this page's tag under the extra preActivityTagName.
            intent.putExtra("preActivityTagName", activity.getDefaultPageTag());
            activity.context.startActivity(intent);
            break;
        case R.id.shortcut_layout_2:
            intent = new Intent(activity.context, AboutActivity.class);
            activity.context.startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    public STInfoV2 getStInfo(View view)
    {
        String slotTagName;
        // A view tagged with a String under reportcontext reports that slot, for example 05_002,
        // which AssistantTabInitTask sets on the scale layout. Any other view reports -1.
        if (view.getTag(R.id.reportcontext) instanceof String)
        {
            slotTagName = (String) view.getTag(R.id.reportcontext);
        } else {
            slotTagName = "-1";
        }
        return activity.buildStInfo(slotTagName, "00", 200);
    }
}

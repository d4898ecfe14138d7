/*
 * Forwards each change in the update count to the activity's red dot, passing the count on
 * unchanged.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.module.callback.UpdateCountCallback;

class AssistantTabCallback extends UpdateCountCallback
{
    final AssistantTabActivity activity;

    AssistantTabCallback(AssistantTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count)
    {
        activity.updateRedDot(count);
    }

}

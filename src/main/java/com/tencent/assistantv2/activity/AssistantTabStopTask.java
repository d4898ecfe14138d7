/*
 * Stops the helper returned by the activity's getSharedHelper when run; AssistantTabStartTask
 * starts it.
 */
package com.tencent.assistantv2.activity;

class AssistantTabStopTask implements Runnable
{
    final AssistantTabActivity activity;

    AssistantTabStopTask(AssistantTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.getSharedHelper().stop();
    }

}

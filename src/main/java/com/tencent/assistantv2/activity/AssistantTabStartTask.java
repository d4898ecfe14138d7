/*
 * Starts the helper returned by the activity's getSharedHelper when run; AssistantTabStopTask
 * stops it.
 */
package com.tencent.assistantv2.activity;

class AssistantTabStartTask implements Runnable
{
    final AssistantTabActivity activity;

    AssistantTabStartTask(AssistantTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.getSharedHelper().start();
    }

}

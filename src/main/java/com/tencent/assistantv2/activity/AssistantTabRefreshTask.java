/*
 * Sets the status text to the level text for scorePercent, read when the task runs rather than
 * when it is created.
 */
package com.tencent.assistantv2.activity;

class AssistantTabRefreshTask implements Runnable
{
    final AssistantTabActivity activity;

    AssistantTabRefreshTask(AssistantTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.setStatusText(activity.getScoreLevelText(activity.scorePercent));
    }

}

/*
 * Refreshes the assistant tab's status. It removes queued message 7, resets the bubbles and may
 * queue a cleanup entry. It then picks one queued page at random to set scorePercent,
 * lastActivityClass and a toast; with an empty queue it sets the score to 100 and hides the clean
 * view. While scanInProgress is set, the status text reflects the score; otherwise the run sets
 * scanInProgress and builds the text from freedMemory and startTime. Each run ends with
 * updateScoreView.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.utils.ResourceScoreManager;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.model.ComponentDescriptor;

import java.util.Random;

class AssistantTabInitTask implements Runnable
{
    final AssistantTabActivity activity;

    AssistantTabInitTask(AssistantTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.uiHandler.removeMessages(7);

        // Cleared at the start of each run, before any page is picked.
        activity.cleanRequested = false;

        activity.resetBubbles(true);

        // A cleanup entry with code 10 goes to the end of pageQueue on every run where
        // pendingCleanMode is positive; nothing here removes entries.
        if (activity.pendingCleanMode > 0)
        {
            String cleanText = null;
            if (activity.pendingCleanMode > 0)
            {
                cleanText = activity.getString(2131362612, activity.pendingCleanMode,
                        10);
            } else
            {
                cleanText = activity.getString(2131362613, 10);
            }
            ComponentDescriptor comItem = new ComponentDescriptor();
            comItem.title = cleanText;
            comItem.targetClass = ApkMgrActivity.class;
            comItem.code = 10;
            activity.pageQueue.add(comItem);
        }
        String eventId = null;
        if (activity.pageQueue.size() > 0)
        {
            // While scanning with the clean view visible, no page is picked. currentIndex, lastActivityClass
            // and scorePercent keep their previous values.
            if (activity.scanInProgress && activity.scaleLayout.getVisibilityState() == 0)
            {

            } else
            {
                // With three queued pages, nextInt(3) picks index 0, 1 or 2 with equal chance.
                activity.currentIndex = new Random().nextInt(activity.pageQueue.size());
                int ratio = activity.pageQueue.get(activity.currentIndex).code;
                eventId = "05_001";
                activity.lastActivityClass = activity.pageQueue.get(activity.currentIndex).targetClass;
                ResourceScoreManager.recordOperation(ratio, activity.lastActivityClass);
                // The picked entry's code is taken from 100, so the cleanup entry's code 10 gives
                // 90.
                activity.scorePercent = 100 - ratio;
                // Only the cleanup page switches the event to 05_002 and tags the scale layout, so
                // AssistantTabClickListener reports the same id.
                if (activity.lastActivityClass == ApkMgrActivity.class)
                {
                    eventId = "05_002";
                    activity.scaleLayout.setTag(com.tencent.android.qqdownloader.R.id.reportcontext, "05_002");
                }
                activity.showToast(activity.pageQueue.get(activity.currentIndex).title);
                activity.reportStEvent(eventId, "");
            }
        } else
        {
            activity.scorePercent = 100;
            activity.hideCleanView();
        }

        // While scanning, a score of exactly 100 swaps the default status text for another
        // resource text.
        if (activity.scanInProgress)
        {
            String statusString = null;
            statusString = activity.getString(2131362601);
            if (activity.scorePercent == 100)
            {
                statusString = activity.getString(2131362600);
            }
            activity.setStatusText(statusString);
        } else
        {
            activity.scanInProgress = true;
            String statusString = null;
            statusString = activity.getString(2131362602);
            eventId = "04_001";
            // Later checks overwrite earlier ones. With both freedMemory and startTime positive,
            // the combined text and event 04_002 win; with neither, the default text and 04_001
            // stay.
            if (activity.freedMemory > 0)
            {
                statusString = activity.getString(2131362610, StorageSizeFormatter
                        .formatSizeAdaptive(activity.freedMemory));
                eventId = "04_001";
            }
            // startTime alone keeps event 04_001 but uses its own text.
            if (activity.startTime > 0)
            {
                statusString = activity.getString(2131362611, StorageSizeFormatter
                        .formatSizeAdaptive(activity.startTime));
            }
            if (activity.freedMemory > 0 && activity.startTime > 0)
            {
                statusString = activity.getString(2131362609, StorageSizeFormatter
                        .formatSizeAdaptive(activity.freedMemory), StorageSizeFormatter.formatSizeAdaptive(activity.startTime));
                eventId = "04_002";
            }
            activity.setStatusText(statusString);
            activity.reportStEvent(eventId, "");
        }
        // Runs on every path, after scorePercent may have changed above.
        activity.updateScoreView();

    }

}

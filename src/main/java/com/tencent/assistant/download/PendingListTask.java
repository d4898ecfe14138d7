/*
 * Runnable that, when the owner's initial retry count is zero, filters a pending task list through
 * the owner, starts the remaining downloads with the given statistics, then clears the owner's
 * batchInProgress flag.
 */
package com.tencent.assistant.download;

import com.tencent.assistantv2.st.model.StatInfo;

import java.util.List;

class PendingListTask implements Runnable
{
    final DownloadUiManager owner;
    final List pendingList;
    final StatInfo statInfo;

    PendingListTask(DownloadUiManager owner, List pendingList, StatInfo statInfo)
    {
        this.owner = owner;
        this.pendingList = pendingList;
        this.statInfo = statInfo;
    }

    @Override
    public void run()
    {
        // With a nonzero retry count nothing runs, and batchInProgress keeps its value.
        if(this.owner.getInitialRetryCount() == 0)
        {
            List filteredTasks = this.owner.filterDownloadable(this.pendingList);
            if(filteredTasks != null && !filteredTasks.isEmpty())
            {
                this.owner.startRecommendDownloads(filteredTasks, this.statInfo);
            }

            this.owner.batchInProgress = false;
        }

    }
}

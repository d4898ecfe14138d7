/*
 * Runnable that, when run, passes its download task to QubeManager as a completed theme download;
 * the owning DownloadUiManager is only stored.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.manager.QubeManager;

class DownloadDispatchTask implements Runnable
{
    final DownloadUiManager owner;
    final DownloadInfo task;

    DownloadDispatchTask(DownloadUiManager owner, DownloadInfo task)
    {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run()
    {
        QubeManager.getInstance().downloadQubeThemeComplete(this.task);
    }
}

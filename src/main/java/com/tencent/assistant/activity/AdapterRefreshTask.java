/*
 * When run, calls notifyDataSetChanged on the download activity's downloadAdapter so its list
 * redraws from the current data.
 */
package com.tencent.assistant.activity;

/**
 * 任务说明：
 * 列表刷新
 */
class AdapterRefreshTask implements Runnable {
    
    final DownloadActivity activity;
    
    AdapterRefreshTask(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.downloadAdapter.notifyDataSetChanged();
    }
}

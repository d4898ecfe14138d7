/*
 * Runnable that walks the manager's download list in order and calls resumeDownload on each entry,
 * whatever its current state, holding nothing but the manager reference.
 */
package com.tencent.assistantv2.mediadownload;

import com.tencent.assistantv2.model.VideoDownInfo;

import java.util.Iterator;

class ResumeAllTask implements Runnable {

    final VideoDownloadManager manager;

    ResumeAllTask(VideoDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Iterator iterator = this.manager.getDownloadList().iterator();
        while (iterator.hasNext())
            this.manager.resumeDownload((VideoDownInfo)iterator.next());
    }

}

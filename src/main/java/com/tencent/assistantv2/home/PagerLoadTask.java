/*
 * A Runnable that waits 200 ms, asks the loader's engine for the next page with the given
 * PagerContext, and stores the returned request id on the loader.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.utils.XLog;

class PagerLoadTask implements Runnable
{
    final NextPageLoader homeEngine;
    final PagerContext pagerContext;
    
    PagerLoadTask( NextPageLoader engine, PagerContext context)
    {
        this.homeEngine = engine;
        this.pagerContext = context;
    }
    
    @Override
    public void run()
    {
        try {
            Thread.sleep(200L);
            homeEngine.requestId = homeEngine.engine.requestNextPage(pagerContext);
            XLog.d("GetHomeEngine", "pager loader requestid:" + homeEngine.requestId);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

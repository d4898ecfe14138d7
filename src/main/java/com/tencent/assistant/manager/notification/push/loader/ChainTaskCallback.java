/*
 * Acts as the callback for each task in a TaskChain. Any nonzero result ends the whole chain at
 * once with that result. A 0 ends it with 0 only once allDone reports that every task is done.
 */
package com.tencent.assistant.manager.notification.push.loader;

class ChainTaskCallback implements TaskCallback
{
    final TaskChain chain;

    ChainTaskCallback(TaskChain chain)
    {
        this.chain = chain;
    }

    @Override
    public void onComplete(int result)
    {
        if (result != 0)
        {
            chain.notifyFinished(result);
        }
        else
        {
            if (chain.allDone())
            {
                chain.notifyFinished(0);
            }
        }
    }
}

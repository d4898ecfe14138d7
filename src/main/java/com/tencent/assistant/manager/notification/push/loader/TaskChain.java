/*
 * Runs a list of LoadTasks as one group and reports a single outcome to a ChainFinishListener.
 * addTask binds each task to a ChainTaskCallback, so each result flows back into allDone and
 * notifyFinished. The finished flag lets the listener fire at most once, whether run or a task
 * callback gets there first.
 */
package com.tencent.assistant.manager.notification.push.loader;

import java.util.LinkedList;
import java.util.List;

public class TaskChain
{
    private List<LoadTask> tasks = new LinkedList<LoadTask>();
    private ChainFinishListener finishListener = null;
    private boolean finished = false;

    public void setFinishListener(ChainFinishListener l)
    {
        finishListener = l;
    }

    public void addTask(LoadTask task)
    {
        if (task != null)
        {
            // Each task gets its own callback bound to this chain. Null tasks are dropped.
            task.setCallback(new ChainTaskCallback(this));
            tasks.add(task);
        }
    }

    public void run()
    {
        if (!allDone())
        {
            for (LoadTask task : tasks)
            {
                // Tasks that are already done are skipped, so calling run again restarts only the
                // unfinished ones.
                if (task != null && !task.isDone())
                {
                    task.run();
                }
            }
        }
        else
        {
            // An empty chain, or one whose tasks are all done, reports success right away.
            notifyFinished(0);
        }
    }

    final synchronized boolean allDone()
    {
        for (LoadTask task : tasks)
        {
            if (task != null && !task.isDone())
            {
                return false;
            }
        }

        return true;
    }

    synchronized void notifyFinished(int result)
    {
        // Later calls, including a failure that comes after success, are ignored once finished is
        // set.
        if (!finished && finishListener != null)
        {
            finishListener.onFinished(result);
        }

        finished = true;
    }
}

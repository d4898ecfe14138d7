package com.tencent.assistant.module.startup.init;

import com.tencent.assistant.module.startup.BaseStartupTask;
import com.tencent.assistant.module.startup.ServiceInitTask;
import com.tencent.assistant.module.startup.StartupStatsTask;
import com.tencent.assistant.module.startup.StatsInitTask;
import com.tencent.assistant.module.startup.Task;
import com.tencent.assistant.module.startup.WiseDownloadInitTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The startup steps that follow the first update request, run one after another on the calling
 * thread; a step that fails does not stop the ones after it.
 */
public class StartupFollowUpTask extends BaseStartupTask {

    @Override
    public boolean execute() {
        List<Task> tasks = new ArrayList<Task>();
        tasks.add(new CoreInitTask());
        tasks.add(new NotificationInitTask());
        tasks.add(new ServiceInitTask());
        tasks.add(new ScheduleInitTask());
        tasks.add(new StatsInitTask());
        tasks.add(new StartupStatsTask());
        tasks.add(new WiseDownloadInitTask());
        tasks.add(new RootInitTask());
        for (Task task : tasks) {
            task.run();
        }
        return true;
    }
}

/*
 * When run, executes the application's startup task, but only if AstApp reports that startup has
 * not finished; otherwise it does nothing.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;

/**
 * 任务说明：
 * 应用未完成启动时执行启动任务
 */
class AppStartupTask implements Runnable {

    final BaseActivity activity;

    AppStartupTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if(!AstApp.isStartupFinished()){
            AstApp.getStartupTask().run();
        }
    }
}

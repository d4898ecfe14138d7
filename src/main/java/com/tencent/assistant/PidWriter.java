/*
 * Writes Global.phoneGuid as text to a .pid file in the app's internal files directory, and does
 * nothing while phoneGuid is null.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

final class PidWriter implements Runnable
{
    @Override
    public void run()
    {
        if (Global.phoneGuid != null)
        {
            FileUtil.write(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/" + ".pid", Global.phoneGuid);
        }
    }
}

package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;

final class PidWriterTask implements Runnable
{

    @Override
    public void run()
    {
        // Writes nothing while phoneGuid is null, leaving the files dir untouched.
        if (Global.phoneGuid != null)
        {
            FileUtil.write(AstApp.getInstance().getFilesDir().getAbsolutePath() + "/" + ".pid", Global.phoneGuid);
        }
    }

}

/*
 * Stores the current server time as the go-background time in settings.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.st.StatUtils;

class RefreshUpdateTimeTask
  implements Runnable
{
  RefreshUpdateTimeTask(UpdateEventListener listener)
  {
  }

  public void run()
  {
    SettingsManager.getInstance().setGoBackgroundTime(StatUtils.getServerTime());
  }
}

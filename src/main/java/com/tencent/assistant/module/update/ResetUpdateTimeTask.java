/*
 * Clears the stored go-background time by setting it to zero.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.SettingsManager;

class ResetUpdateTimeTask
  implements Runnable
{
  ResetUpdateTimeTask(UpdateEventListener listener)
  {
  }

  public void run()
  {
    SettingsManager.getInstance().setGoBackgroundTime(0L);
  }
}

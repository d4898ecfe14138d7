/*
 * Keeps a per-app boolean flag, set when event 1170 delivers a Long app id, alongside the highest
 * version seen for each app. Raising an app's recorded version clears its flag, so a flag holds
 * only until a newer version is reported. The constructor registers for the event, and getInstance
 * creates the shared instance.
 */
package com.tencent.assistant.manager;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;

import java.util.HashMap;

public class PendingFlagManager
  implements UIEventListener
{
  private static PendingFlagManager sInstance;
  private HashMap<Long, Boolean> flagMap = new HashMap();
  private HashMap<Long, Integer> versionMap = new HashMap();

  public PendingFlagManager()
  {
    AstApp.getInstance().getEventController().addUIEventListener(1170, this);
  }

  public static synchronized PendingFlagManager getInstance() {
    if (sInstance == null)
      sInstance = new PendingFlagManager();
    return sInstance;
  }

  public void updateVersion(Long appId, int version) {
    if (!this.versionMap.containsKey(appId)) {
      this.versionMap.put(appId, Integer.valueOf(version));
      return;
    }
    // The first version for an app is only recorded. A later, larger one (say 5 after 3) replaces
    // it and drops the flag, while an equal or smaller one changes nothing.
    if (version > this.versionMap.get(appId).intValue()) {
      this.versionMap.put(appId, Integer.valueOf(version));
      this.flagMap.remove(appId);
    }
  }

  public void markFlag(long appId) {
    this.flagMap.put(Long.valueOf(appId), Boolean.valueOf(true));
  }

  public boolean isFlagged(long appId) {
    return this.flagMap.containsKey(Long.valueOf(appId)) ? this.flagMap.get(Long.valueOf(appId)).booleanValue() : false;
  }

  @Override
  public void handleUIEvent(Message msg) {
    switch (msg.what) {
    case 1170:
      if ((msg.obj == null) || (!(msg.obj instanceof Long)))
        break;
      long appId = ((Long)msg.obj).longValue();
      getInstance().markFlag(appId);
    }
  }
}

package com.tencent.assistant.manager;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;

import java.util.HashMap;

/**
 * Per-id flags that are cleared when a higher version is reported for the same id.
 */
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

  /**
   * The first version seen for an id is only recorded. A flag is dropped only when a strictly
   * higher version follows: 3 then 5 clears it, while 5 then 5 keeps it.
   */
  public void updateVersion(Long paramLong, int paramInt) {
    if (!this.versionMap.containsKey(paramLong)) {
      this.versionMap.put(paramLong, Integer.valueOf(paramInt));
      return;
    }
    if (paramInt > ((Integer)this.versionMap.get(paramLong)).intValue()) {
      this.versionMap.put(paramLong, Integer.valueOf(paramInt));
      this.flagMap.remove(paramLong);
    }
  }

  public void markFlag(long paramLong) {
    this.flagMap.put(Long.valueOf(paramLong), Boolean.valueOf(true));
  }

  /**
   * An id that was never flagged reads as false.
   */
  public boolean isFlagged(long paramLong) {
    return this.flagMap.containsKey(Long.valueOf(paramLong)) ? ((Boolean)this.flagMap.get(Long.valueOf(paramLong))).booleanValue() : false;
  }

  @Override
  public void handleUIEvent(Message paramMessage) {
    switch (paramMessage.what) {
    case 1170:
      // Only Long payloads set a flag; any other obj is ignored.
      if ((paramMessage.obj == null) || (!(paramMessage.obj instanceof Long)))
        break;
      long l = ((Long)paramMessage.obj).longValue();
      getInstance().markFlag(l);
    }
  }
}

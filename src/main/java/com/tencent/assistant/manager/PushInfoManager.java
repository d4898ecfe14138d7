package com.tencent.assistant.manager;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

public class PushInfoManager
{
  private static PushInfoManager sInstance = null;
  private final int maxIdCount = 10;
  private PushInfo pushInfo = null;

  private PushInfoManager()
  {
  }

  public static synchronized PushInfoManager getInstance()
  {
    if (sInstance == null)
      sInstance = new PushInfoManager();
    return sInstance;
  }

  /**
   * The stored list is space-separated with the newest id last. This returns up to 10 distinct
   * ids, newest first. Tokens that fail to parse are skipped, including the empty token from an
   * empty setting.
   */
  public ArrayList<Long> getRecentPushIds()
  {
    ArrayList localArrayList = new ArrayList();
    String[] arrayOfString = SettingsManager.getInstance().getString("key_push_info_id_list", "").split(" ");
    if (arrayOfString.length > 0)
      for (int i = -1 + arrayOfString.length; i >= 0; i--)
        try {
          long l = Long.parseLong(arrayOfString[i]);
          if (!localArrayList.contains(Long.valueOf(l))) {
            localArrayList.add(Long.valueOf(l));
            if (localArrayList.size() >= 10)
              break;
          }
        }
        catch (Exception localException)
        {
        }
    return localArrayList;
  }

  public void savePushInfo(PushInfo paramPushInfo) {
    savePushInfoAsync(paramPushInfo);
  }

  private void savePushInfoAsync(PushInfo paramPushInfo) {
    TemporaryThreadManager.get().start(new PushIdSaveTask(this, paramPushInfo));
  }

  public void setPushInfo(PushInfo paramPushInfo)
  {
    this.pushInfo = paramPushInfo;
  }

  public PushInfo getPushInfo()
  {
    return this.pushInfo;
  }
}

/*
 * Singleton that holds the latest push message set by PushIdSaveTask and reads the saved push id
 * list. savePushInfo hands persistence and delivery to PushIdSaveTask on a temporary thread, so
 * the list and pushInfo change only after it returns.
 */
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
   * Returns up to ten distinct ids, newest first, which is the reverse of storage order. Tokens
   * that fail to parse are skipped; unlike PushIdSaveTask, this reader does not drop zero or
   * negative ids.
   */
  public ArrayList<Long> getRecentPushIds()
  {
    ArrayList ids = new ArrayList();
    String[] tokens = SettingsManager.getInstance().getString("key_push_info_id_list", "").split(" ");
    if (tokens.length > 0)
      for (int i = -1 + tokens.length; i >= 0; i--)
        try {
          long l = Long.parseLong(tokens[i]);
          if (!ids.contains(Long.valueOf(l))) {
            ids.add(Long.valueOf(l));
            if (ids.size() >= 10)
              break;
          }
        }
        catch (Exception e)
        {
        }
    return ids;
  }

  public void savePushInfo(PushInfo pushInfo) {
    savePushInfoAsync(pushInfo);
  }

  private void savePushInfoAsync(PushInfo pushInfo) {
    TemporaryThreadManager.get().start(new PushIdSaveTask(this, pushInfo));
  }

  public void setPushInfo(PushInfo pushInfo)
  {
    this.pushInfo = pushInfo;
  }

  public PushInfo getPushInfo()
  {
    return this.pushInfo;
  }
}

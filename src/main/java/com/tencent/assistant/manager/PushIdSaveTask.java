package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.StringUtils;

import java.util.ArrayList;

/**
 * Appends the pushed id to the stored list and keeps the 10 newest distinct positive ids, oldest
 * first. It then either keeps the push for display or posts it as a notification.
 */
class PushIdSaveTask
  implements Runnable
{
  final PushInfoManager owner;
  final PushInfo pushInfo;

  PushIdSaveTask(PushInfoManager paramPushInfoManager, PushInfo paramPushInfo)
  {
    this.owner = paramPushInfoManager;
    this.pushInfo = paramPushInfo; } 
  @Override
  public void run() { if (this.pushInfo == null)
      return;
    String str1 = SettingsManager.getInstance().getString("key_push_info_id_list", "");
    String str2 = str1 + (TextUtils.isEmpty(str1) ? "" : " ") + this.pushInfo.getId();
    String[] arrayOfString = str2.split(" ");
    ArrayList localArrayList = new ArrayList();
    // Walks from the newest end so that a duplicate keeps its latest position. For example, "5 7
    // 5" plus id 9 collects [9,5,7] and is saved as "7 5 9".
    for (int i = -1 + arrayOfString.length; i >= 0; i--) {
      String str3 = arrayOfString[i];
      if ((StringUtils.parseLong(str3) > 0L) && (!localArrayList.contains(str3))) {
        localArrayList.add(str3);
        if (localArrayList.size() >= 10)
          break;
      }
    }
    StringBuffer localStringBuffer = new StringBuffer("");
    for (int j = localArrayList.size() - 1; j >= 0; j--)
      localStringBuffer.append(" " + (String)localArrayList.get(j));
    // Every entry is appended with a leading space, so the first space is stripped before saving.
    SettingsManager.getInstance().saveValue("key_push_info_id_list", localStringBuffer.toString().replaceFirst(" ", ""));
    if (this.pushInfo != null) {
      // A show type below 1 keeps the push in memory and broadcasts 1065. Any other type goes to
      // the notification manager.
      if (this.pushInfo.getShowType() < 1) {
        this.owner.setPushInfo(this.pushInfo);
        AstApp.getInstance().getEventDispatcher().sendMessage(AstApp.getInstance().getEventDispatcher().obtainMessage(1065));
      }
      else {
        DownloadNotificationManager.getInstance().dispatchPushMessage(115, this.pushInfo, null, false);
      }
    }
  }
}

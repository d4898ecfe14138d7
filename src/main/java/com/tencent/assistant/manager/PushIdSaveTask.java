/*
 * Runnable that appends a push message's id to the saved space-separated id list, keeping the ten
 * most recent distinct positive ids. It then delivers the message: a show type below 1 is stored
 * on PushInfoManager with event 1065 sent, and anything else goes to the notification manager.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.StringUtils;

import java.util.ArrayList;

class PushIdSaveTask
  implements Runnable
{
  final PushInfoManager owner;
  final PushInfo pushInfo;

  PushIdSaveTask(PushInfoManager owner, PushInfo pushInfo)
  {
    this.owner = owner;
    this.pushInfo = pushInfo; } 
  @Override
  public void run() { if (this.pushInfo == null)
      return;
    String savedIds = SettingsManager.getInstance().getString("key_push_info_id_list", "");
    String allIds = savedIds + (TextUtils.isEmpty(savedIds) ? "" : " ") + this.pushInfo.getId();
    String[] ids = allIds.split(" ");
    ArrayList recentIds = new ArrayList();
    // Walks newest first, so for a duplicate id the newest position wins, and ids that parse to
    // zero or below are dropped. Example: saved "5 7 5" plus 9 yields 9, 5, 7, which is written
    // back oldest first as "7 5 9".
    for (int i = -1 + ids.length; i >= 0; i--) {
      String id = ids[i];
      if ((StringUtils.parseLong(id) > 0L) && (!recentIds.contains(id))) {
        recentIds.add(id);
        if (recentIds.size() >= 10)
          break;
      }
    }
    StringBuffer buffer = new StringBuffer("");
    for (int j = recentIds.size() - 1; j >= 0; j--)
      buffer.append(" " + (String)recentIds.get(j));
    // replaceFirst removes only the leading space that the loop puts before the first id.
    SettingsManager.getInstance().saveValue("key_push_info_id_list", buffer.toString().replaceFirst(" ", ""));
    if (this.pushInfo != null) {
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

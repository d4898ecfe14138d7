/*
 * Main-thread task posted by RecommendDownloadManager.showDialog that shows the dialog and reports
 * a view stat, doing nothing if no activity is current by the time it runs.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.DialogUtils;

class ShowDialogTask implements Runnable {
                      final RecommendDownloadManager recommendManager;
                      final AppConst.DialogInfo dialogInfo;
                      ShowDialogTask(RecommendDownloadManager recommendManager, AppConst.DialogInfo dialogInfo) {
                          this.recommendManager = recommendManager;
                          this.dialogInfo = dialogInfo;
                      }

  @Override
  public void run() {
      try {
          if (AstApp.getCurrentActivity() != null) {
              // Only two-button dialogs are shown, but the stat with extra info 100 is reported
              // for any dialog type.
              if (dialogInfo instanceof AppConst.TwoBtnDialogInfo) {
                  DialogUtils
                          .showTwoBtnDialog((AppConst.TwoBtnDialogInfo) dialogInfo);
              }
              int slot = AstApp.getCurrentActivity().getDefaultPageTag();
              recommendManager.reportStat(dialogInfo.pageId, slot, "-1", 100);
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
}

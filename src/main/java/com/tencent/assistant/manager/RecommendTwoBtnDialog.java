/*
 * Button callbacks for the recommendation dialog, holding the advice config it was built from.
 * Cancel and the left button only report slot id "03_002"; the right button records the page id,
 * requests app info for the advised app and reports "03_001".
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;

class RecommendTwoBtnDialog extends AppConst.TwoBtnDialogInfo {
                      final RecommendDownloadManager recommendManager;
                      final AdvicePicker adviceConfig;
                      RecommendTwoBtnDialog(RecommendDownloadManager recommendManager, AdvicePicker config) {
                          super();
                          this.recommendManager = recommendManager;
                          this.adviceConfig = config;
                      }

               @Override
              public void onCancell() {
                  // The second reportStat argument falls back to 2000 when no activity is current;
                  // pageId was set by the manager before the dialog was shown.
                  int slot = 2000;
                  int scene = pageId;
                  if (AstApp.getCurrentActivity() != null) {
                      slot = AstApp.getCurrentActivity().getDefaultPageTag();
                  }
                  recommendManager.reportStat(scene, slot, "03_002", 200);
              }

               @Override
              public void onLeftBtnClick() {
                   int slot = 2000;
                   int scene = pageId;
                   if (AstApp.getCurrentActivity() != null) {
                       slot = AstApp.getCurrentActivity().getDefaultPageTag();
                   }
                   recommendManager.reportStat(scene, slot, "03_002", 200);
              }

               @Override
              public void onRightBtnClick() {
                  recommendManager.setSceneId(pageId);
                  // adTitle is passed as the package name argument of requestAppInfo; the reply
                  // arrives in the manager's onGetAppInfoSuccess, which starts the download.
                  recommendManager.requestAppInfo(adviceConfig.appId,adviceConfig.adTitle);
                  int slot = 2000;
                  int scene = pageId;
                  if (AstApp.getCurrentActivity() != null) {
                      slot = AstApp.getCurrentActivity().getDefaultPageTag();
                  }
                  recommendManager.reportStat(scene, slot, "03_001", 200);
              }
}

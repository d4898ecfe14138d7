/*
 * Two-button dialog info whose buttons act on QubeManager. The right button downloads together
 * with the theme task when actionType is 1, or downloads alone otherwise; the left button or a
 * cancel runs onCancell. Each outcome reports a page stat whose id depends on actionType 1 versus
 * any other value and on isPlugin. Confirm reports "03_001".
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.download.DownloadInfo;

class PreDownloadDialogCallback extends TwoBtnDialogInfo
{
  final QubeManager owner;
  final int actionType;
  final DownloadInfo task;
  final boolean isPlugin;

  PreDownloadDialogCallback(QubeManager owner, int actionType, DownloadInfo task, boolean isPlugin)
  {
    this.owner = owner;
    this.actionType = actionType;
    this.task = task;
    this.isPlugin = isPlugin;
  }

  @Override
  public void onRightBtnClick() {
    if (this.actionType == 1) {
      this.owner.downloadLatestQubeWithTheme(this.task);
      if (this.isPlugin)
        this.owner.reportPage(20430101, QubeManager.sPrePageId, "03_001", 200);
      else
        this.owner.reportPage(20430102, QubeManager.sPrePageId, "03_001", 200);
    }
    else {
      // Any actionType other than 1, including 2, downloads without the theme and passes null
      // instead of the task.
      this.owner.downloadLatestQubeOnly(null);
      if (this.isPlugin)
        this.owner.reportPage(20430103, QubeManager.sPrePageId, "03_001", 200);
      else
        this.owner.reportPage(20430104, QubeManager.sPrePageId, "03_001", 200);
    }
  }

  @Override
  public void onLeftBtnClick()
  {
    onCancell();
  }

  @Override
  public void onCancell() {
    // Cancel drops the theme download state for every type except 2. The left button and a dialog cancel
    // report the same "03_002" stat.
    if (this.actionType != 2) {
      this.owner.deleteThemeDownloadState(this.task);
    }
    if (this.actionType == 1) {
      if (this.isPlugin)
        this.owner.reportPage(20430101, QubeManager.sPrePageId, "03_002", 200);
      else
        this.owner.reportPage(20430102, QubeManager.sPrePageId, "03_002", 200);
    }
    else if (this.isPlugin)
      this.owner.reportPage(20430103, QubeManager.sPrePageId, "03_002", 200);
    else
      this.owner.reportPage(20430104, QubeManager.sPrePageId, "03_002", 200);
  }
}

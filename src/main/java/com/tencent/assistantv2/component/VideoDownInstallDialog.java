/*
 * Builds the text of a two-button install prompt for a video's player. On the right button it asks
 * the install manager for the video host package and then runs the callback. The message template
 * depends on the reason code passed in, and the player name falls back to a resource string when
 * it is empty.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.mediadownload.WantInstallAppStatus;
import com.tencent.assistantv2.mediadownload.WantInstallManager;
import com.tencent.assistantv2.model.VideoDownInfo;

class VideoDownInstallDialog extends AppConst.TwoBtnDialogInfo {
   private VideoDownCallback callback;
   private VideoDownInfo info;


   public VideoDownInstallDialog(Context context, VideoDownInfo videodowninfo, int reason, VideoDownCallback videodowncallback) {
      this.info = videodowninfo;
      this.callback = videodowncallback;
      this.titleRes = context.getResources().getString(2131362644);
      String template;
      // A reason of -3 selects one template, and any other value selects the other.
      if(reason == -3) {
         template = context.getResources().getString(2131362647);
      } else {
         template = context.getResources().getString(2131362645);
      }

      Object[] args = new Object[1];
      String playerName;
      // Null or empty player names both use the resource fallback.
      if(TextUtils.isEmpty(videodowninfo.playerName)) {
         playerName = context.getResources().getString(2131362648);
      } else {
         playerName = videodowninfo.playerName;
      }

      args[0] = playerName;
      this.contentRes = String.format(template, args);
      this.lBtnTxtRes = context.getResources().getString(2131362649);
      this.rBtnTxtRes = context.getResources().getString(2131362650);
   }

   public void onCancell() {
   }

   public void onLeftBtnClick() {
   }

   public void onRightBtnClick() {
      VideoDownInfo videoInfo = this.info;
      // The returned status is only logged, and only in dev builds; the callback runs whatever the
      // status is.
      WantInstallAppStatus status = WantInstallManager.getInstance().requireVideoHost(videoInfo.openPackageName, videoInfo.minVersionCode, true);
      if(Global.isDev()) {
         XLog.d("VideoDownTag", "require video host result:" + status + ",video down info:" + this.info);
      }

      // With a null callback the button only makes the host request.
      if(this.callback != null) {
         this.callback.onComplete();
      }

   }
}

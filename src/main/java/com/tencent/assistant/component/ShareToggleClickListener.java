/*
 * Click handler for the comment dialog's share toggle. Each tap flips the button's selected state
 * and saves it under "key_comment_need_share". The submit handler reads the same selected state to
 * decide whether to share. getStInfo reports slot suffix "005" with the state.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class ShareToggleClickListener extends OnTMAParamClickListener {
   final PopViewDialog dialog;

   ShareToggleClickListener(PopViewDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public STInfoV2 getStInfo() {
      STInfoV2 stInfo = this.dialog.buildFloatingSTInfo();
      if(stInfo != null) {
         stInfo.slotId = STInfoUtils.appendSuffix(this.dialog.getColumn(), "005");
         // Status reflects the state when the record is built: "02" if selected, "01" if not.
         stInfo.status = this.dialog.shareBtnView.isSelected() ? "02" : "01";
         stInfo.actionId = 200;
      }

      return stInfo;
   }

   @Override
   public void onTMAClick(View view) {
      this.dialog.shareBtnView.setSelected(!this.dialog.shareBtnView.isSelected());
      // The flag is saved after the flip, so settings hold the state now shown on the button.
      SettingsManager.getInstance().saveValue("key_comment_need_share", Boolean.valueOf(this.dialog.shareBtnView.isSelected()));
   }
}

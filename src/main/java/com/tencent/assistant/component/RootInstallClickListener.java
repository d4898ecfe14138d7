/*
 * Click handler that opens the root tool install screen with a fixed channel id extra. It reports
 * the click under scene 20100602 and slot "03_001".
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.RootUtilInstallActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class RootInstallClickListener extends OnTMAParamClickListener {
   final PreInstallAppListView listView;

   RootInstallClickListener(PreInstallAppListView listView) {
      super();
      this.listView = listView;
   }

   @Override
   public STInfoV2 getStInfo() {
      STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.listView.mContext, 200);
      // Scene and slot are fixed here, replacing what the builder filled in from the context.
      stInfo.scene = 20100602;
      stInfo.slotId = "03_001";
      return stInfo;
   }

   @Override
   public void onTMAClick(View view) {
      Intent intent = new Intent(this.listView.mContext, RootUtilInstallActivity.class);
      intent.putExtra("king_root_channelid", "000116083139343433333633");
      // The activity is started from the list's own context.
      this.listView.mContext.startActivity(intent);
   }
}

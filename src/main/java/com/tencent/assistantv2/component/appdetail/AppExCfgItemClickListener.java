/*
 * Handles taps on rows of the detail view's config list. The tapped row's AppExCfg action URL is
 * opened as an internal link, and each row reports a statistics slot id built from its list
 * position.
 */
package com.tencent.assistantv2.component.appdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAItemClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.AppExCfg;
import com.tencent.assistant.utils.StringUtils;

class AppExCfgItemClickListener extends OnTMAItemClickListener {
   final AppDetailViewV5 detailView;

   AppExCfgItemClickListener(AppDetailViewV5 detailView) {
      this.detailView = detailView;
   }

   @Override
   public void onTMAItemClick(AdapterView<?> parent, View itemView, int position, long id) {
      AppExCfg config = (AppExCfg)this.detailView.configAdapter.getItem(position);
      // A row with no config, or a config without an actionUrl, ignores the tap.
      if(config != null && config.actionUrl != null) {
         Bundle bundle = new Bundle();
         bundle.putSerializable("com.tencent.assistant.ACTION_URL", config.actionUrl);
         // The calling page's tag is added only when the context is a BaseActivity; any other
         // context launches without it.
         if(this.detailView.context instanceof BaseActivity) {
            bundle.putInt("preActivityTagName", ((BaseActivity)this.detailView.context).getDefaultPageTag());
         }

         LinkRouter.launchInternalUrl(this.detailView.context, config.actionUrl.url, bundle);
      }

   }

   @Override
   public String getSTSlotId() {
      // Slot ids are one-based: position 0 gives "09_" followed by formatThreeDigits(1).
      return "09_" + StringUtils.formatThreeDigits(this.getPosition() + 1);
   }
}

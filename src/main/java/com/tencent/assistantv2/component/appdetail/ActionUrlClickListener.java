/*
 * Opens the detail view's action URL on click. The same action-URL object is also put into the
 * Bundle under the ACTION_URL key, so the launched page gets both the url string and the full
 * object.
 */
package com.tencent.assistantv2.component.appdetail;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;

class ActionUrlClickListener implements View.OnClickListener {
   final AppDetailViewV5 detailView;

   ActionUrlClickListener(AppDetailViewV5 detailView) {
      this.detailView = detailView;
   }

   @Override
   public void onClick(View view) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.detailView.appModel.extraInfo.getActionUrl());
      // getActionUrl() is read again at click time, so the launched url and the bundle value come
      // from the same extraInfo.
      LinkRouter.launchUrl(this.detailView.context, this.detailView.appModel.extraInfo.getActionUrl().url, bundle);
   }
}

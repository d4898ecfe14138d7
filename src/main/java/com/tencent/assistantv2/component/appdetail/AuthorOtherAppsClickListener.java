/*
 * Opens AuthorOtherAppsActivity from the related-apps view. It passes the author title, the
 * package name, the already-loaded first page of results, its paging context and the has-next flag
 * as intent extras. getStInfo supplies the click's statistics record, taken from the hosting
 * detail activity.
 */
package com.tencent.assistantv2.component.appdetail;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AuthorOtherAppsActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

class AuthorOtherAppsClickListener extends OnTMAParamClickListener {
   /**
    * firstPageData goes into the intent as a Serializable extra, so its elements must be
    * serializable as well.
    */
   final ArrayList firstPageData;
   final byte[] pageContext;
   final boolean hasNext;
   final AppdetailRelatedViewV5 relatedView;
   final String packageName;

   AuthorOtherAppsClickListener(AppdetailRelatedViewV5 relatedView, String packageName, ArrayList firstPageData, byte[] pageContext, boolean hasNext) {
      this.relatedView = relatedView;
      this.packageName = packageName;
      this.firstPageData = firstPageData;
      this.pageContext = pageContext;
      this.hasNext = hasNext;
   }

   @Override
   public void onTMAClick(View view) {
      Intent intent = new Intent(this.relatedView.context, AuthorOtherAppsActivity.class);
      // currentTitle is read at click time, not at construction, so it is the view's title when
      // the user taps.
      intent.putExtra("author_name", this.relatedView.currentTitle);
      intent.putExtra("pkgname", this.packageName);
      intent.putExtra("first_page_data", this.firstPageData);
      intent.putExtra("page_context", this.pageContext);
      intent.putExtra("has_next", this.hasNext);
      this.relatedView.context.startActivity(intent);
   }

   @Override
   public STInfoV2 getStInfo() {
      STInfoV2 stInfo = null;
      // Outside AppDetailActivityV5 no record is built and null is returned.
      if(this.relatedView.context instanceof AppDetailActivityV5) {
         stInfo = ((AppDetailActivityV5)this.relatedView.context).getStInfo();
         // The slot id comes from the related view's page id. actionId 200 is the same value the
         // other click listeners here set.
         stInfo.slotId = this.relatedView.getStatPageId();
         stInfo.actionId = 200;
      }

      return stInfo;
   }
}

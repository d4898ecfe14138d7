package com.tencent.assistant.adapter;

import android.view.View;
import com.tencent.assistantv2.component.SwitchStateListener;

class IgnoreItemStateListener
  implements SwitchStateListener
{
  final AppUpdateIgnoreListAdapter adapter;
  final AppUpdateItemHolder holder;
  final long appId;

  IgnoreItemStateListener(AppUpdateIgnoreListAdapter adapter, AppUpdateItemHolder holder, long appId)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.appId = appId;
  }

  /**
   * The tag holds the app id of the item this holder currently shows. Callbacks for a holder
   * recycled to another app are ignored. A short text that fits hides the expand arrow and
   * detaches the description's click listener.
   */
  public void onChecked(boolean checked) {
    Long shownAppId = (Long)this.holder.shortDescription.getTag();
    if ((shownAppId != null) && (this.appId == shownAppId.longValue())) {
      if (!checked) {
        this.holder.expandIcon.setVisibility(View.GONE);
        this.holder.descriptionLayout.setOnClickListener(null);
      } else {
        this.holder.expandIcon.setVisibility(View.VISIBLE);
      }
    }
  }
}

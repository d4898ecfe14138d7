package com.tencent.assistant.adapter;

import com.tencent.assistantv2.component.SwitchStateListener;

class IgnoreItemStateListener
  implements SwitchStateListener
{
  final AppUpdateIgnoreListAdapter adapter;
  final AppItemHolder2 holder;
  final long appId;

  IgnoreItemStateListener(AppUpdateIgnoreListAdapter paramAppUpdateIgnoreListAdapter, AppItemHolder2 paramAppItemHolder2, long paramLong)
  {
    this.adapter = paramAppUpdateIgnoreListAdapter;
    this.holder = paramAppItemHolder2;
    this.appId = paramLong;
  }

  /**
   * The tag holds the app id of the item this holder currently shows. Callbacks for a holder
   * recycled to another app are ignored. Unchecking also detaches the action button's click
   * listener.
   */
  public void onChecked(boolean paramBoolean) {
    Long localLong = (Long)this.holder.tagView.getTag();
    if ((localLong != null) && (this.appId == localLong.longValue())) {
      if (!paramBoolean) {
        this.holder.selectIcon.setVisibility(8);
        this.holder.actionButton.setOnClickListener(null);
      } else {
        this.holder.selectIcon.setVisibility(0);
      }
    }
  }
}

package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.component.listener.OnTMAItemExClickListener;
import com.tencent.assistantv2.st.page.STInfoV2;

class TabItemClickListener
  extends OnTMAItemExClickListener
{
  final AssistantTabActivity activity;
  final int pageId;
  
  TabItemClickListener(AssistantTabActivity activity, int pageId)
  {
    this.activity = activity;
    this.pageId = pageId;
  }
  
  /**
   * Passes the view's tag and this listener's fixed page id to the adapter. A tag that is not a
   * String throws ClassCastException; a missing tag passes null.
   */
  public void onTMAItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String tag = (String)view.getTag(R.id.tma_st_tag_key_imei);
    this.activity.tabAdapter.onEntryClicked(this.pageId, tag, view);
  }
  
  /**
   * A missing or non-String tag falls back to "-1", so a slot string is always passed.
   */
  public STInfoV2 getStInfo(View view)
  {
    String slotId;
    if ((view.getTag(2131165253) instanceof String)) {
      slotId = (String)view.getTag(2131165253);
    } else {
      slotId = "-1";
    }
    return this.activity.buildStInfo(slotId, "00", 200);
  }
}

/*
 * Click handler for a tag on the category detail screen: it stores the tag's id on the activity,
 * then clears the list, shows loading and reloads it for that id. getStInfo builds the click
 * statistics record from the activity's category and tag ids and the position tag on the view.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class CategoryTagClickListener
  extends OnTMAParamExClickListener
{
  final CategoryDetailActivity activity;
  
  CategoryTagClickListener(CategoryDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onTMAClick(View view)
  {
    TagGroup tagGroup = (TagGroup)view.getTag();
    if (tagGroup != null)
    {
      this.activity.tagId = tagGroup.getTagId();
      if (this.activity.listPage != null)
      {
        this.activity.listPage.clear();
        if (this.activity.listPage != null) {
          this.activity.listPage.showLoading();
        }
        this.activity.listPage.setCategoryId(this.activity.tagId);
      }
    }
  }
  
  public STInfoV2 getStInfo(View view)
  {
    int i;
    try
    {
      // A missing or non-Integer tag throws here, and the position falls back to 0.
      i = ((Integer)view.getTag(2131165251)).intValue();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      i = 0;
    }
    STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.activity, 200);
    // For example, categoryId 12 and tagId 3 give the content id "12_3".
    stInfo.updateContentId(STCommonInfo.ContentIdType.CATEGORY, this.activity.categoryId + "_" + this.activity.tagId);
    stInfo.slotId = STInfoUtils.buildSlotId("05", i);
    return stInfo;
  }
}

package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.protocol.jce.TagGroup;

class CategoryTagClickListener2
  implements View.OnClickListener
{
  final CategoryDetailActivity activity;
  
  CategoryTagClickListener2(CategoryDetailActivity paramCategoryDetailActivity)
  {
    this.activity = paramCategoryDetailActivity;
  }
  
  /**
   * Clears the sub tag list and reloads it for the clicked group. A missing tag or list makes the
   * click a no-op.
   */
  public void onClick(View paramView)
  {
    TagGroup localTagGroup = (TagGroup)paramView.getTag();
    if ((localTagGroup != null) && (this.activity.listPage != null))
    {
      this.activity.listPage.clear();
      this.activity.listPage.setCategoryId(localTagGroup.getGroupId());
    }
  }
}

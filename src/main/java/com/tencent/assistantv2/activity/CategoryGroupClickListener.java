/*
 * Click handler that reloads the category detail list for the tag group stored as the clicked
 * view's tag, clearing the list before switching to the group's id.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.protocol.jce.TagGroup;

class CategoryGroupClickListener
  implements View.OnClickListener
{
  final CategoryDetailActivity activity;
  
  CategoryGroupClickListener(CategoryDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    TagGroup tagGroup = (TagGroup)v.getTag();
    if ((tagGroup != null) && (this.activity.listPage != null))
    {
      this.activity.listPage.clear();
      this.activity.listPage.setCategoryId(tagGroup.getGroupId());
    }
  }
}

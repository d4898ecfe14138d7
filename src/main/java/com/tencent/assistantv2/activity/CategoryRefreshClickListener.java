/*
 * Click handler that reloads the category detail list with the activity's current tagId after
 * clearing it; nothing happens while listPage is null.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

class CategoryRefreshClickListener
  implements View.OnClickListener
{
  final CategoryDetailActivity activity;
  
  CategoryRefreshClickListener(CategoryDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    if (this.activity.listPage != null) {
      this.activity.listPage.clear();
    }
    if (this.activity.listPage != null) {
      this.activity.listPage.setCategoryId(this.activity.tagId);
    }
  }
}

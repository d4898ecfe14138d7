/*
 * Runnable that calls loadCategories on the given GameCategoryActivity when run.
 */
package com.tencent.assistantv2.activity;

class GameCategoryRefreshTask
  implements Runnable
{
  final GameCategoryActivity activity;
  
  GameCategoryRefreshTask(GameCategoryActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.loadCategories();
  }
}

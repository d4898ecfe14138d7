/*
 * Runs 2000 ms after the discover tab is first shown: it creates the exposure view inside
 * emptyViewStub, calls updateVisibility(false) and sets emptyViewShown, printing any exception
 * instead of propagating it.
 */
package com.tencent.assistantv2.activity;

class ExposureTask
  implements Runnable
{
  final DiscoverTabFragment fragment;
  
  ExposureTask(DiscoverTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    try
    {
      if (this.fragment.emptyViewStub != null)
      {
        this.fragment.exposureHelper.createNpcView(this.fragment.context, this.fragment.emptyViewStub, false);
        this.fragment.exposureHelper.updateVisibility(false);
        this.fragment.emptyViewShown = true;
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

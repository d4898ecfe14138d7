package com.tencent.assistantv2.activity;

/**
 * Runnable that hides the exposure view; posted without delay once it was shown.
 */
class ExposureStopTask
  implements Runnable
{
  final DiscoverTabFragment fragment;
  
  ExposureStopTask(DiscoverTabFragment paramDiscoverTabFragment)
  {
    this.fragment = paramDiscoverTabFragment;
  }
  
  public void run()
  {
    this.fragment.exposureHelper.updateVisibility(false);
  }
}

/*
 * Runnable that DiscoverTabFragment posts with a 2500 ms delay to call updateVisibility(false) on
 * its exposure helper.
 */
package com.tencent.assistantv2.activity;

class DelayedExposureStopTask
  implements Runnable
{
  final DiscoverTabFragment fragment;
  
  DelayedExposureStopTask(DiscoverTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    this.fragment.exposureHelper.updateVisibility(false);
  }
}

/*
 * Runnable posted by DiscoverTabFragment to call updateVisibility(false) on its exposure helper
 * without delay.
 */
package com.tencent.assistantv2.activity;

class ExposureStopTask
  implements Runnable
{
  final DiscoverTabFragment fragment;
  
  ExposureStopTask(DiscoverTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    this.fragment.exposureHelper.updateVisibility(false);
  }
}

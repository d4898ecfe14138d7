/*
 * Handles a location result for AppUpdateEngine. Type 0 counts as failure: it retries while
 * attempts remain, then sends the request with the previous lbsData. Any other type stores the new
 * location, restores the retry count, and sends the request with the engine's current trigger
 * type.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.lbs.LbsChangeListener;
import com.tencent.assistant.utils.XLog;

class LocationResultListener
  implements LbsChangeListener
{
  final AppUpdateEngine engine;

  LocationResultListener(AppUpdateEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void onLbsChanged(int type)
  {
    if (type == 0) {
      if (!this.engine.tryLocate()) {
        XLog.d("AppUpdateEngine", "定位失败");
        this.engine.dispatchUpdateRequest(this.engine.triggerType, this.engine.lbsData, null);
      }
    } else {
      this.engine.locateRetriesLeft = AppUpdateEngine.MAX_LOCATE_RETRIES;
      this.engine.lbsData = this.engine.locationClient.getLbsData();
      XLog.d("AppUpdateEngine", "定位成功");
      this.engine.dispatchUpdateRequest(this.engine.triggerType, this.engine.lbsData, null);
    }
  }
}

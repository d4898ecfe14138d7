/*
 * Drives the banner's auto-scroll loop: each message 888 advances to the next screen only while
 * the banner is playing, then reposts itself 5 seconds later, so the timer keeps running through
 * pauses.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler
{
    final HomePageBanner banner;

    BannerHandler(HomePageBanner banner)
    {
      this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      case 888:
        if (banner.playing)
          banner.mHorizonScrollLayout.displayNextScreen();
        // Schedule the next auto-scroll step
        if (banner.handler != null)
          banner.handler.sendEmptyMessageDelayed(888, 5000L);
        break;
      default:
        break;
      }
    }
}

/*
 * Ties touch scrolling on the banner to auto-play: scroll state 1 stops playback and state 0
 * restarts it, while each screen change moves the page dots.
 */
package com.tencent.assistant.component;

import android.view.View;

class BannerScrollListener implements HorizonScrollLayout.OnTouchScrollListener
{
    final HomePageBanner banner;

    BannerScrollListener(HomePageBanner banner)
    {
      this.banner = banner;
    }

    @Override
    public void onScrollStateChanged(int state, int screen)
    {
      if (1 == state)
        banner.stopPlay();
      else if (state == 0)
        banner.startPlay();
    }

    @Override
    public void onScroll(View view, float scrollX, float deltaX)
    {
    }

    @Override
    public void onScreenChange(int screen)
    {
      // With no cards there are no dots to move, so the update is skipped.
      if (banner.cards.size() > 0)
        banner.updateDots(screen);
    }
}

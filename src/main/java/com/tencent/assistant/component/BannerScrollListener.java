package com.tencent.assistant.component;

import android.view.View;

class BannerScrollListener implements HorizonScrollLayout.OnTouchScrollListener
{
    final HomePageBanner banner;

    BannerScrollListener(HomePageBanner paramHomePageBanner)
    {
      banner = paramHomePageBanner;
    }

    @Override
    public void onScrollStateChanged(int paramInt1, int paramInt2)
    {
      // State 1 pauses autoplay and state 0 resumes it. Other states leave it as is.
      if (1 == paramInt1)
        banner.stopPlay();
      else if (paramInt1 == 0)
        banner.startPlay();
    }

    @Override
    public void onScroll(View paramView, float paramFloat1, float paramFloat2)
    {
    }

    @Override
    public void onScreenChange(int paramInt)
    {
      // Dots are updated only when there are cards.
      if (banner.cards.size() > 0)
        banner.updateDots(paramInt);
    }
}

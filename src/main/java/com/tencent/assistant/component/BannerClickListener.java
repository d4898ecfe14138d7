/*
 * Handles a click on one card of a HomePageBanner. The click opens the card's link inside the app
 * through LinkRouter, using the banner's context and the card's bundle. The reporting info built
 * for the click carries the banner's slot tag combined with the card's position, plus the card's
 * extra data, so each card is reported under its own slot.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class BannerClickListener extends OnTMAParamClickListener
{
    final HomePageBanner banner;
    final String linkUrl;
    final Bundle linkBundle;
    final int position;
    final String extraData;

    BannerClickListener(HomePageBanner banner, String linkUrl, Bundle linkBundle, int position, String extraData)
    {
      this.banner = banner;
      this.linkUrl = linkUrl;
      this.linkBundle = linkBundle;
      this.position = position;
      this.extraData = extraData;
    }

    @Override
    public void onTMAClick(View view)
    {
      LinkRouter.openInternalUrl(banner.context, linkUrl, linkBundle);
    }

    @Override
    public STInfoV2 getStInfo()
    {
      STInfoV2 stInfo = STInfoBuilder.buildSTInfo(banner.context, 200);
      stInfo.slotId = STInfoUtils.appendIndex(banner.bannerSlotTag, position);
      stInfo.extraData = extraData;
      return stInfo;
    }
}

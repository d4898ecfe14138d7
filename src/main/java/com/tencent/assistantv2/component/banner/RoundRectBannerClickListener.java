/*
 * Click handler for RoundRectBanner. A click opens the banner's actionUrl through LinkRouter.
 * getStInfo builds stat info with value 200, whose slot id is the owner's pageName with the item
 * index appended, matching the exposure slot in BannerItem.getView.
 */
package com.tencent.assistantv2.component.banner;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class RoundRectBannerClickListener extends OnTMAParamClickListener {
	final RoundRectBanner owner;
	final Context context;
	final int index;
	
	RoundRectBannerClickListener(RoundRectBanner owner, Context context, int index)	{
		this.owner = owner;
		this.context = context;
		this.index = index;
	}
	
	@Override
	public void onTMAClick(View view) {
		// The URL is read from the owner when clicked, not captured when the view was built.
		LinkRouter.launchUrl(context, owner.banner.actionUrl);
	}
	
	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 info = STInfoBuilder.buildSTInfo(context, 200);
		info.slotId = STInfoUtils.appendIndex(owner.pageName, index);
		return info;
	}
}

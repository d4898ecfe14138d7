/*
 * Listener for a fixed link on a HotwordsCardView. A click launches url as given. The report
 * always uses index 0 in the slot, with status "19" for type 1, or "02" plus the card's scene for
 * type 2; other types give null.
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class HotwordsLinkListener extends OnTMAParamClickListener {

	final int type;
	final String url;
	final HotwordsCardView view;

	HotwordsLinkListener(HotwordsCardView view, String url, int type) {
		this.view = view;
		this.url = url;
		this.type = type;
	}

	@Override
	public void onTMAClick(View v) {
		// url is launched unchanged, without encoding.
		LinkRouter.launchUrl(view.getContext(), url);
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 now = STInfoBuilder.buildSTInfo(view.getContext(), 200);
		if (type == 1) {
			now.slotId = STInfoUtils.appendIndex("04", 0);
			now.status = "19";
		} else if (type == 2) {
			now.scene = view.position;
			now.slotId = STInfoUtils.appendIndex("03", 0);
			now.status = "02";
		} else {
			now = null;
		}
		return now;
	}

}

/*
 * Listener for one hot word on a HotwordsCardView. A click opens the in-app search for that word,
 * and getStInfo builds a report whose slot and status depend on type.
 */
package com.tencent.assistantv2.component;

import android.net.Uri;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.HotWordItem;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class HotwordsClickListener extends OnTMAParamClickListener {

	final int type;
	final int position;
	final HotwordsCardView view;
	final HotWordItem item;

	HotwordsClickListener(HotwordsCardView hotwordsCardView, HotWordItem hotword, int type, int position) {
		this.view = hotwordsCardView;
		this.item = hotword;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onTMAClick(View v) {
		// The word is encoded with Uri.encode so it stays a single query value.
		LinkRouter.launchUrl(view.getContext(), "tmast://search?selflink=1&key=" + Uri.encode(item.getWord()));
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 now = STInfoBuilder.buildSTInfo(view.getContext(), 200);
		// Type 1 uses slot "04" with the word's position and status "18". Type 2 also sets scene
		// from the card's position and uses "03" with status "01". Any other type returns null.
		if (type == 1) {
			now.slotId = STInfoUtils.appendIndex("04", position);
			now.status = "18";
		} else if (type == 2) {
			now.scene = view.position;
			now.slotId = STInfoUtils.appendIndex("03", position);
			now.status = "01";
		} else {
			now = null;
		}
		return now;
	}

}

/*
 * Passes a hot-word row's click on to that row's callback and supplies the statistics record for
 * the click, built from the row's fields as they are at click time.
 */
package com.tencent.assistant.component.hotwords;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class HotwordsItemClickListener extends OnTMAParamClickListener {
	final HotwordsItem item;
	final SimpleAppModel model;

	HotwordsItemClickListener(HotwordsItem item, SimpleAppModel model) {
		this.item = item;
		this.model = model;
	}

	@Override
	public void onTMAClick(View view) {
		if (item.callback != null){
			item.callback.onHotwordsItemAction(item.hotWord, item.position);
		}
	}

	@Override
	public STInfoV2 getStInfo() {
		// The slot id joins the row's slotId with its position as formatted by StringUtils, and
		// the expatiation becomes slotId;pageId;1;row expatiation, e.g. "S;5;1;3_0_abc_0_0".
		STInfoV2 info = STInfoBuilder.buildSTInfo(item.context, model, item.slotId + "_" + StringUtils.formatThreeDigits(item.position), 200, null);
		if (info != null)
		{
			info.expatiation = item.slotId + ";" + item.pageId + ";1;" + item.expatiation;
			info.searchPreId = item.searchPreId;
		}
		return info;
	}
}

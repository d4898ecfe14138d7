package com.tencent.assistantv2.component;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;

class RelateNewsMoreClickListener extends OnTMAParamClickListener {

	final ListItemRelateNewsView view;

	private Context context;
	private SimpleAppModel appModel;

	public RelateNewsMoreClickListener(ListItemRelateNewsView view,
			Context context, SimpleAppModel simpleModel) {
		super();
		this.view = view;
		this.context = context;
		this.appModel = simpleModel;
	}

	/**
	 * Does nothing unless both the model and its relateNews are present. jumpUrl is passed on as
	 * it is.
	 */
	@Override
	public void onTMAClick(View v) {
		if (appModel != null && appModel.relateNews != null) {
			LinkRouter.launchUrl(this.view.getContext(), appModel.relateNews.jumpUrl);
		}
	}
}

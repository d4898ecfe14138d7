/*
 * Click listener for one related news item. It opens the item's jumpUrl with the view's context,
 * and a null news item makes the click do nothing.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.NewsInfo;

class RelateNewsItemClickListener extends OnTMAParamClickListener {

	final ListItemRelateNewsView view;
	private Context context;
	private NewsInfo news;

	public RelateNewsItemClickListener(ListItemRelateNewsView view,
			Context context, NewsInfo news) {
		super();
		this.view = view;
		this.context = context;
		this.news = news;
	}

	@Override
	public void onTMAClick(View v) {
		if (news != null) {
			// Uses the view's context, not the context stored in this listener.
			LinkRouter.launchUrl(this.view.getContext(), news.jumpUrl);
		}
	}

}

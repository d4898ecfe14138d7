/*
 * Callback for loaded search cards. It picks the card model for the header's current page and
 * feeds that model's hot words, together with the search engine's current search id, into the
 * header's hot word view. A null card list is ignored.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.module.AppSearchHotWordsEngine;
import com.tencent.assistant.module.callback.SearchCardCallback;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.hotwords.ExplicitHotwordsModel;
import com.tencent.assistantv2.model.hotwords.SearchCardList;

class HeaderUIEventListener extends SearchCardCallback
{
    // ===========================================================
    // Initialize-only Fields
    // ===========================================================
    final MainActionHeaderView view;

    // ===========================================================
    // Constructors
    // ===========================================================

    HeaderUIEventListener(MainActionHeaderView view)
    {
        this.view = view;
    }

    @Override
    public void onSearchCardsLoaded(SearchCardList hotWordCardList, int reqRefresh) {
        if (hotWordCardList != null){
        	
        	XLog.d("HotwordHeader", "getHotwordCategory():" + view.getCurrentPage());
        	// The card is picked by the current page. If no card matches or hotWordView is
        	// unset, the hot words are left unchanged.
        	ExplicitHotwordsModel current = hotWordCardList.getModel(Integer.valueOf(view.getCurrentPage()));
        	// The search id is read from the AppSearchHotWordsEngine singleton when the cards
        	// load, not taken from the card list.
        	String words = AppSearchHotWordsEngine.getInstance().getSearchId();
        	
        	if (current != null && view.hotWordView != null) {        		
        		view.hotWordView.setHotWords(current.getHotWords(), words);
        	}
        }
    }
}

/*
 * Receives search engine results for the search screen. Hot word loads update the hot words view
 * and, while the Search layer is current, lead to the hot words layer, a self-update check or an
 * error layer. Match results feed the suggestion adapter. Full search results are ignored here.
 */
package com.tencent.assistantv2.activity;

import android.text.TextUtils;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.SearchEngineCallback;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.hotwords.SearchHotwordsModel;
import com.tencent.assistantv2.model.hotwords.SearchAppList;

import java.util.ArrayList;
import java.util.List;

class SearchHotWordCallback extends SearchEngineCallback
{
    final SearchActivity activity;

    SearchHotWordCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onHotWordsLoaded(final SearchAppList searchAppList, final int result) {
        // The model stays null when the list is null or has no entry keyed by the activity's
        // hotWordTagSource.
        SearchHotwordsModel hotwordsModel = null;
        XLog.d("SearchActivity", "onNotifyUISearchHotWordsFinished:(errorcode)" + result);
        if (searchAppList != null) {
            hotwordsModel = searchAppList.getModel(Integer.valueOf(this.activity.hotWordTagSource));
        }
        // The view is updated on success whatever layer is current.
        if (result == 0 && hotwordsModel != null) {
            XLog.d("SearchActivity", "onNotifyUISearchHotWordsFinished:" + this.activity.hotWordTagSource + ":" + hotwordsModel.getName());
            this.activity.hotWordsView.setHotwordsModel(hotwordsModel);
        }
        // Layer changes happen only on the Search layer, so a response that arrives late does not
        // replace a screen the user has moved on to.
        if (this.activity.getCurrentLayer() == SearchActivity.Layer.Search) {
            XLog.d("SearchActivity", "onNotifyUISearchHotWordsFinished:(is Layer.Search)");
            if (result == 0) {
                if (hotwordsModel != null) {
                    // The hot words layer is shown only while the field is empty, so it does not
                    // cover text typed before the response arrived.
                    if (TextUtils.isEmpty(this.activity.searchBar.getEditText().getText())) {
                        this.activity.showHotWordsLayer();
                    }
                }
                else {
                    // A successful load with no model for this tag source calls
                    // launchSelfUpdateIfNeeded instead of changing the layer.
                    this.activity.launchSelfUpdateIfNeeded();
                }
            }
            else {
                XLog.d("SearchActivity", "onNotifyUISearchHotWordsFinished:(is Layer.Search): not ok");
                // Result -800 maps to error layer 30, and every other non-zero result maps to 20,
                // e.g. -1 shows 20.
                if (-800 == result) {
                    XLog.d("SearchActivity", "onNotifyUISearchHotWordsFinished:(is Layer.Search): unable");
                    this.activity.showErrorLayer(30);
                }
                else {
                    XLog.d("SearchActivity", "onNotifyUISearchHotWordsFinished:(is Layer.Search): others");
                    this.activity.showErrorLayer(20);
                }
            }
        }
    }
    
    @Override
    public void onSearchFinished(final int requestType, final int result, final boolean isSucc, final int totalCount, final ArrayList<String> keywordList, final boolean hasPageNext, final List<SearchResultItem> searchResultItemList, final long seqNo, final String searchId, final int language) {
    }
    
    /**
     * On result 0, both apps and json must be non-null. Empty matches and failures both call
     * doSetResultVisibility with 8.
     */
    @Override
    public void onMatchFinished(final ArrayList<SimpleAppModel> apps, final ArrayList<String> json, final int result) {
        if (result == 0) {
            // Both lists must be empty for the empty case; a single suggestion of either kind is
            // enough to update the adapter.
            if (apps.size() == 0 && json.size() == 0) {
                SearchActivity.doSetResultVisibility(this.activity, 8);
            }
            else {
                // Previous page info is recorded, with null extras, unless the default page tag is
                // 200703.
                if (this.activity.getDefaultPageTag() != 200703) {
                    this.activity.setPreviousPageInfo(this.activity.getPageInfo(), null, null);
                }
                // The adapter receives the field's current text. This can differ from the word the
                // match was requested for if the user kept typing.
                this.activity.matchAdapter.updateData(apps, json, this.activity.searchBar.getEditText().getText().toString());
                this.activity.showLoadingLayer();
            }
        }
        else {
            SearchActivity.doSetResultVisibility(this.activity, 8);
        }
    }
}

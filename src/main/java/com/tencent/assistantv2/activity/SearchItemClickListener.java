/*
 * Handles taps on suggestion items. A tap on a download button or on the row fills the search
 * field with the item's word and starts a search tied to the item's app model, and the source
 * scene records which of the two was tapped.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.component.DownloadButton;

class SearchItemClickListener implements View.OnClickListener
{
    final SearchActivity activity;

    SearchItemClickListener(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final String strWord = (String)view.getTag(R.id.tag_search_word);
        SimpleAppModel appModel = null;
        // A download-button tap counts only for an app in the DOWNLOAD or UPDATE state. Any other
        // state returns before any search state changes.
        if (view instanceof DownloadButton) {
            appModel = (SimpleAppModel)view.getTag(R.id.tag_download_model);
            final AppConst.AppState appState = AppModelHelper.getAppState(appModel);
            if (appState != AppConst.AppState.DOWNLOAD && appState != AppConst.AppState.UPDATE) {
                return;
            }
            // 200704 marks a download-button tap and 200703 a tap elsewhere on the item; appModel
            // stays null in the second case.
            this.activity.sourceScene = 200704;
        }
        else {
            this.activity.sourceScene = 200703;
        }
        this.activity.uiHandler.removeMessages(0);
        this.activity.searchModule.cancelRequest(this.activity.loadState);
        this.activity.readIntentExtras();
        // Set before the text change below so that the text watcher skips queueing a match request
        // for this programmatic edit, then resets the flag. If the word is empty, the flag stays
        // set and the next text change skips one match.
        this.activity.hasKeyword = true;
        if (!TextUtils.isEmpty(strWord)) {
            final String oldStr = this.activity.searchBar.getEditText().getText().toString();
            String newStr = null;
            // Words longer than MAX_KEYWORD_LENGTH are cut to that many characters, and the caret
            // goes to the end of the cut text.
            if (strWord.length() > SearchActivity.MAX_KEYWORD_LENGTH) {
                newStr = strWord.substring(0, SearchActivity.MAX_KEYWORD_LENGTH);
            }
            else {
                newStr = strWord;
            }
            this.activity.searchBar.getEditText().setText(newStr);
            this.activity.searchBar.getEditText().setSelection(newStr.length());
            SearchActivity.doSetResultVisibility(this.activity, 8);
            // The field's text from before this tap is saved as the last keyword.
            this.activity.resultPages.setLastKeyword(oldStr);
            SearchActivity.doSearchByApp(this.activity, appModel);
        }
    }
}

package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.model.AppListPageModel;

/**
 * The smart list of the game tab; its rows report under slot prefix "05".
 */
public class GameListPageAdapter extends SmartListAdapter {

    public GameListPageAdapter(Context context, View listView, AppListPageModel requestInfo) {
        super(context, listView, requestInfo);
    }

    @Override
    protected SmartListType getListType() {
        return SmartListType.GamePage;
    }

    @Override
    protected String getPagePrefix(int position) {
        return "05";
    }
}

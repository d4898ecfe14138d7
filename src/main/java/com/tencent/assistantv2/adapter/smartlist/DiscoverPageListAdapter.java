package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.model.AppListPageModel;

/**
 * The smart list of the discover (home) tab; its rows report under slot prefix "03".
 */
public class DiscoverPageListAdapter extends SmartListAdapter {

    public DiscoverPageListAdapter(Context context, View listView, AppListPageModel requestInfo) {
        super(context, listView, requestInfo);
    }

    @Override
    protected SmartListType getListType() {
        return SmartListType.DiscoverPage;
    }

    @Override
    protected String getPagePrefix(int position) {
        return "03";
    }
}

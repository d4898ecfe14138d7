package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.model.AppListPageModel;

/**
 * The smart list of the software (apps) tab; its rows report under slot prefix "04".
 */
public class SoftwareListPageAdapter extends SmartListAdapter {

    public SoftwareListPageAdapter(Context context, View listView, AppListPageModel requestInfo) {
        super(context, listView, requestInfo);
    }

    @Override
    protected SmartListType getListType() {
        return SmartListType.AppPage;
    }

    @Override
    protected String getPagePrefix(int position) {
        return "04";
    }
}

package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;
import com.tencent.assistantv2.adapter.smartlist.SmartListCardParams;
import com.tencent.assistantv2.component.fps.FPSRankNormalItem;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a classic rank list: rows drawn as the other rank lists draw them, each opening the app's detail
 * page, or the item's action url when it has one, with stats that name the list's scene, category and list id.
 */
public class RankClassicListAdapter extends BaseAdapter {
    Context context;
    int scene = 2000;
    long categoryId = -100L;
    long listId;
    SmartListCardParams statParams;
    private final View parentView;
    private final List<SimpleAppModel> appList = new ArrayList<SimpleAppModel>();
    private String sourceCode = "07";

    /** The stat slot of the row at the position: the list's source code with the row index appended. */
    static String buildSlotId(RankClassicListAdapter adapter, int position) {
        return STInfoUtils.appendIndex(adapter.sourceCode, position);
    }

    public RankClassicListAdapter(Context context, View parentView, SmartListCardParams statParams) {
        this.context = context;
        this.parentView = parentView;
        this.statParams = statParams != null ? statParams : new SmartListCardParams();
    }

    public void setScene(int scene, long categoryId, long listId) {
        this.scene = scene;
        this.categoryId = categoryId;
        this.listId = listId;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    /** A null list is ignored, so isClearData has no effect unless a list is given. */
    public void updateAppList(boolean isClearData, List<SimpleAppModel> newAppList) {
        if (newAppList != null) {
            if (isClearData) {
                appList.clear();
            }
            appList.addAll(newAppList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleAppModel app = appList.get(position);
        FPSRankNormalItem item = convertView instanceof FPSRankNormalItem ? (FPSRankNormalItem) convertView : new FPSRankNormalItem(context);
        AppDownloadState downState = AppModelHelper.buildDownloadModel(app);
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(context, app, buildSlotId(this, position), 100, null, downState);
        item.setConfig(false, false, getCount(), null, RankNormalListAdapter.ListType.LISTTYPENORMAL, 0);
        item.bind(app, position, stInfo, downState, parentView);
        // The row's own listener replaces the one bind set: an item with an action url opens it, others the detail page.
        item.setOnClickListener(app.actionUrl != null ? new RankClassicStatClickListener(this, app, position) : new RankClassicDetailClickListener(this, app, position));
        return item;
    }
}

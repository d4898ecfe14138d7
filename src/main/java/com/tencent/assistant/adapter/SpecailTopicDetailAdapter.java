/*
 * Shows one special topic as a list: position 0 is a header built from the AppGroupInfo image and
 * description, and each later position n is app model n-1, drawn by SmartListViewFactory. Drawing
 * an app row also builds and reports its exposure stat info, tagged with topicId. The
 * OneMoreAppListener built in the constructor is added to OneMoreAppEngine by registerCallback and
 * removed by unregisterCallback.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.OneMoreAppEngine;
import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.adapter.onemoreapp.DownloadStateCallback;
import com.tencent.assistant.adapter.onemoreapp.OneMoreAppListener;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartItemType;
import com.tencent.assistantv2.adapter.smartlist.SmartListConfig;
import com.tencent.assistantv2.adapter.smartlist.SmartListViewFactory;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class SpecailTopicDetailAdapter extends BaseAdapter {
    private static int headerViewType = 0;
    /**
     * normalViewType and noReasonViewType are both headerViewType + 1, i.e. 1, so the two app
     * kinds share a type and viewTypeCount comes to 2.
     */
    private static int normalViewType = (headerViewType + 1);
    private static int noReasonViewType = (headerViewType + 1);
    private static int viewTypeCount = (noReasonViewType + 1);
    private IViewInvalidater invalidater;
    private AppGroupInfo groupInfo;
    private LayoutInflater inflater;
    private ArrayList<SimpleAppModel> models = new ArrayList<>();
    private View rootView;
    /**
     * Sent as the SPECIAL content id in each app row's exposure.
     */
    int topicId = 0;
    private Context context;
    private AppFetchCallback appStateCallback;
    /**
     * Mode 1 hides the header title and puts the description in the other summary view.
     */
    private int layoutMode = 0;
    private ListView listView;
    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor passes it to OneMoreAppListener.
     */
    private DownloadStateCallback statListener = new TopicDetailInfoProvider(this);
    private ExposureManager exposureHelper = null;
    private String slotPrefix = "03";

    /**
     * listView is set only when rootView is a TXGetMoreListView; otherwise the listener and every
     * row config get a null list view.
     */
    public SpecailTopicDetailAdapter(Context context2, View rootView2, AppGroupInfo groupInfo2, ArrayList<SimpleAppModel> data) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.groupInfo = groupInfo2;
        updateModels(true, data);
        this.rootView = rootView2;
        if (this.rootView instanceof TXGetMoreListView) {
            this.listView = ((TXGetMoreListView) this.rootView).getListView();
        }
        this.appStateCallback = new OneMoreAppListener(context2, this.listView, this.statListener);
    }

    public void setGroupInfo(AppGroupInfo groupInfo2) {
        this.groupInfo = groupInfo2;
    }

    public void setTopicId(int topicId2) {
        this.topicId = topicId2;
    }

    public void setLayoutMode(int layoutMode2) {
        this.layoutMode = layoutMode2;
    }

    public void setInvalidater(IViewInvalidater invalidater) {
        this.invalidater = invalidater;
    }

    /**
     * Null or empty data is ignored even when clear is true, so this method cannot empty the list;
     * e.g. updateModels(true, emptyList) keeps the old rows.
     */
    public void updateModels(boolean clear, List<SimpleAppModel> data) {
        if (data != null && data.size() != 0) {
            if (clear) {
                this.models.clear();
            }
            this.models.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One extra row for the header, so with no apps the count is 1.
        return this.models.size() + 1;
    }

    public int getModelCount() {
        if (this.models != null) {
            return this.models.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns groupInfo, which may be null; position n returns model n-1, so with 2
        // apps, position 2 gives models.get(1).
        if (position == 0) {
            return this.groupInfo;
        }
        if (this.models.size() <= 0 || position <= 0) {
            return null;
        }
        return this.models.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TXImageView headerIcon;
        TextView headerTitleView;
        if (headerViewType == getItemViewType(position)) {
            // The header is inflated fresh on every call and never reuses convertView.
            convertView = this.inflater.inflate(2130903238, null);
            headerIcon = (TXImageView) convertView.findViewById(2131166047);
            headerTitleView = (TextView) convertView.findViewById(2131166048);
            int width = DisplayUtils.getScreenWidth();
            // Header height is screen width × 270 / 690 in integer pixels; a 1080-pixel screen
            // gives 291600 / 690 = 422.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (width * 270) / 690);
            headerIcon.setLayoutParams(layoutParams);
            if (!(this.groupInfo == null || TextUtils.isEmpty(this.groupInfo.imageUrl))) {
                headerIcon.updateImageView(this.groupInfo.imageUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
            }
            headerTitleView.setVisibility(this.layoutMode == 1 ? View.GONE : View.VISIBLE);
            TextView summaryView = (TextView) convertView.findViewById(this.layoutMode == 1 ? 2131166050 : 2131166049);
            summaryView.setVisibility(View.VISIBLE);
            if (!(this.groupInfo == null || TextUtils.isEmpty(this.groupInfo.description))) {
                summaryView.setText(this.groupInfo.description);
            }
        } else if (normalViewType == getItemViewType(position)) {
            // Both app kinds return type value 1, so this one branch draws every app row.
            SimpleAppModel model = this.models.get(position - 1);
            SmartListConfig config = new SmartListConfig().setListView(this.listView);
            SmartItemType itemType = SmartItemType.NORMAL;
            // An empty recommend reason selects the factory's no-reason item layout.
            if (TextUtils.isEmpty(model.recommendReason)) {
                itemType = SmartItemType.NORMAL_NO_REASON;
            }
            SearchResultItem searchResultItem = new SearchResultItem();
            searchResultItem.status = 1;
            searchResultItem.appModel = model;
            // Building the stat info also reports the exposure, so each draw of a row reports
            // once.
            config.setStatInfo(buildExposureInfo(model, position));
            convertView = SmartListViewFactory.getView(this.context, config, convertView, itemType, position, searchResultItem, this.invalidater);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        Object item = getItem(position);
        // Any non-model item, such as null, is treated as a normal row.
        if (!(item instanceof SimpleAppModel)) {
            return normalViewType;
        }
        return TextUtils.isEmpty(((SimpleAppModel) item).recommendReason) ? noReasonViewType : normalViewType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public void unregisterCallback() {
        OneMoreAppEngine.getInstance().unregister(this.appStateCallback);
    }

    public void registerCallback() {
        OneMoreAppEngine.getInstance().register(this.appStateCallback);
    }

    /**
     * A null model returns null and reports nothing. The slot is "03" plus the list position, and
     * that position includes the header, so the first app has position 1. The topic id is added as
     * the SPECIAL content id before the exposure is sent.
     */
    private STInfoV2 buildExposureInfo(SimpleAppModel model, int position) {
        if (model == null) {
            return null;
        }
        if (this.exposureHelper == null) {
            this.exposureHelper = new ExposureManager();
        }
        AppConst.AppState state = AppModelHelper.getAppState(model);
        String pageId = getSlotId(position);
        String status = STInfoUtils.getAppStatusString(state, model);
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, model, pageId, 100, status);
        if (stInfo != null) {
            stInfo.updateContentId(STCommonInfo.ContentIdType.SPECIAL, String.valueOf(this.topicId));
        }
        this.exposureHelper.exposure(stInfo);
        return stInfo;
    }

    private String getSlotId(int position) {
        return STInfoUtils.appendIndex(this.slotPrefix, position);
    }
}

/*
 * Feeds an expandable list of app groups, each a header row over app rows built by
 * SmartItemViewFactory. updateData takes apps whose installed version already reaches the offered
 * version out of their groups and into a shared set. It drops groups left empty and, unless
 * expanded is set, adds one extra group holding those apps. Group positions index the groups list
 * while row lists live in groupAppMap under the same keys, so both are filled together. Each app
 * row built gets stat info with a position code that is reported to an ExposureManager, and two of
 * the registered UI events refresh the rows.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.adapter.smartlist.SmartItemType;
import com.tencent.assistantv2.adapter.smartlist.SmartItemViewFactory;
import com.tencent.assistantv2.adapter.smartlist.SmartListConfig;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppGroupExpandableAdapter extends BaseExpandableListAdapter implements UIEventListener {
    /**
     * Row kinds returned by getCardType and compared in getChildView: 0 for normal cards, 1 for
     * quality cards.
     */
    private static int TYPE_NORMAL = 0;
    private static int TYPE_QUALITY = TYPE_NORMAL + 1;
    /**
     * Group key to its app rows; insertion order is kept, but row positions come from groups,
     * which must hold the same keys in the same order.
     */
    private LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> groupAppMap = new LinkedHashMap<>();
    private AppAdapter.ListType listType = AppAdapter.ListType.LISTTYPENORMAL;
    public AstApp app = AstApp.getInstance();
    private HashMap<String, Integer> indexCountMap = new HashMap<>();
    /**
     * Apps whose installed version is at least the offered one, gathered across every updateData
     * call; updateData's clear flag does not empty it.
     */
    private Set<SimpleAppModel> selectedModels = new HashSet();
    private ArrayList<AppGroupInfo> groups;
    private View hostView;
    private LayoutInflater inflater;
    private Context mContext;
    private LayoutInflater secondInflater;
    private StatInfo statInfo = new StatInfo();
    /**
     * Created by buildStInfo on the first non-null model and reused for every later row.
     */
    private ExposureManager stInfoBuilder = null;
    /**
     * First segment of every position code built by buildPositionCode.
     */
    private String positionPrefix = "03_";

    /**
     * Leaves the context, inflaters and groups list unset, so only the three-argument constructor
     * prepares the adapter for updateData and view building.
     */
    public AppGroupExpandableAdapter() {
    }

    public AppGroupExpandableAdapter(Context context, View hostView, int sourceScene) {
        this.mContext = context;
        this.hostView = hostView;
        this.groups = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.mContext);
        this.secondInflater = LayoutInflater.from(this.mContext);
        this.statInfo.sourceScene = sourceScene;
        this.hostView = hostView;
    }

    /**
     * Does nothing when data is null or empty, not even the clear. The caller's map is changed in
     * place: lists are replaced by the filtered ones, emptied groups are removed and the extra
     * group may be added. Example: a group of three apps, one already installed at that version,
     * keeps two rows and the third joins selectedModels.
     */
    public void updateData(boolean clear, Map<AppGroupInfo, ArrayList<SimpleAppModel>> data, long appId, boolean expanded) {
        this.statInfo.appId = appId;
        if (data != null && data.size() > 0) {
            Iterator<Map.Entry<AppGroupInfo, ArrayList<SimpleAppModel>>> it = data.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<AppGroupInfo, ArrayList<SimpleAppModel>> entry = it.next();
                // first holds apps still to offer, second those installed at the offered or a
                // newer version.
                Pair<ArrayList<SimpleAppModel>, ArrayList<SimpleAppModel>> result = partitionModels(entry.getValue());
                if (((ArrayList) result.first).size() > 0) {
                    entry.setValue((ArrayList) result.first);
                } else {
                    // Removing through the iterator is what allows dropping the entry while
                    // walking the map.
                    it.remove();
                }
                if (((ArrayList) result.second).size() > 0) {
                    this.selectedModels.addAll((Collection) result.second);
                }
            }
            // When not expanded, installed apps appear as one more group named from a string
            // resource; its list copies the whole set, so it also holds apps found by earlier
            // calls.
            if (!expanded && this.selectedModels.size() > 0) {
                AppGroupInfo info = new AppGroupInfo();
                info.setName(this.mContext.getResources().getString(2131362618));
                data.put(info, new ArrayList<>(this.selectedModels));
            }
            // Clearing happens after filtering, so with clear false the new groups are appended
            // after the existing ones.
            if (clear) {
                this.groupAppMap.clear();
                this.groups.clear();
            }
            this.groupAppMap.putAll(data);
            this.groups.addAll(data.keySet());
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int groupPosition, int childPosition) {
        // Positions are used as given, so callers must pass indexes within getGroupCount and
        // getChildrenCount.
        if (this.groupAppMap != null && this.groupAppMap.size() > 0) {
            return this.groupAppMap.get(this.groups.get(groupPosition)).get(childPosition);
        }
        return null;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AppGroupHeaderHolder holder;
        // Reuses a recycled header and its holder from the tag; a new header is inflated with no
        // parent and tagged so later calls skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(2130903224, (ViewGroup) null);
            holder = new AppGroupHeaderHolder(this);
            holder.titleView = (TextView) convertView.findViewById(2131165343);
            convertView.setTag(holder);
        } else {
            holder = (AppGroupHeaderHolder) convertView.getTag();
        }
        holder.titleView.setText(this.groups.get(groupPosition).getName());
        return convertView;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ArrayList<SimpleAppModel> simpleAppModelList = this.groupAppMap.get(this.groups.get(groupPosition));
        // A child index past the end of the list yields no model.
        SimpleAppModel model = simpleAppModelList != null && childPosition <= simpleAppModelList.size() + (-1) ? simpleAppModelList.get(childPosition) : null;
        XLog.d("devuser", "group position:" + groupPosition + ",childP:" + childPosition + ",model:" + model.appName);
        SmartListConfig config = new SmartListConfig();
        SmartItemType type = SmartItemType.NORMAL;
        // Normal cards use the variant without a reason line when recommendReason is empty;
        // quality cards use the competitive layout.
        if (TYPE_NORMAL == getCardType(groupPosition, childPosition)) {
            type = TextUtils.isEmpty(model.recommendReason) ? SmartItemType.NORMAL_NO_REASON : SmartItemType.NORMAL;
        } else if (TYPE_QUALITY == getCardType(groupPosition, childPosition)) {
            type = SmartItemType.COMPETITIVE;
        }
        SearchResultItem item = new SearchResultItem();
        item.status = 1;
        item.appModel = model;
        // Building the stat info also reports an exposure, so every bind of this row, recycled or
        // not, counts again.
        config.setStInfo(buildStInfo(model, groupPosition, childPosition));
        return SmartItemViewFactory.getView(this.mContext, config, convertView, type, childPosition, item, null);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Out-of-range group positions and groups without a list count as zero children.
        if (!(this.groupAppMap == null || this.groups == null || groupPosition >= this.groups.size())) {
            ArrayList<SimpleAppModel> modelList = this.groupAppMap.get(this.groups.get(groupPosition));
            if (modelList != null) {
                count = modelList.size();
            }
            return count;
        }
        return 0;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int groupPosition) {
        // Negative or too-large positions return null instead of throwing.
        if (this.groups == null || this.groups.size() <= 0 || groupPosition >= this.groups.size() || groupPosition < 0) {
            return null;
        }
        return this.groups.get(groupPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        // Counts from the map, which matches groups.size() as long as updateData fills both
        // together.
        if (this.groupAppMap == null || this.groupAppMap.size() <= 0) {
            return 0;
        }
        return this.groupAppMap.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With false, the list does not treat child rows as selectable, so its own child-click
        // handling does not apply to them.
        return false;
    }

    @Override // com.tencent.assistant.event.listener.UIEventListener
    public void handleUIEvent(Message msg) {
        // The switch runs once per group, so one event can call notifyDataSetChanged several
        // times; codes other than 1009 and 1016 pass through without effect.
        for (int i = 0; i < this.groups.size(); i++) {
            ArrayList<SimpleAppModel> simpleAppModelList = this.groupAppMap.get(this.groups.get(i));
            switch (msg.what) {
                case 1009:
                    DownloadInfo temp = null;
                    // A download event with an empty ticket returns on the first group, before any
                    // refresh.
                    if (msg.obj instanceof DownloadInfo) {
                        temp = (DownloadInfo) msg.obj;
                        if (temp == null || TextUtils.isEmpty(temp.ticket)) {
                            return;
                        }
                    }
                    // A ticket match refreshes the list, and the list is refreshed again after the
                    // scan whether or not one matched.
                    for (SimpleAppModel simpleAppModel : simpleAppModelList) {
                        if (simpleAppModel.getDownloadTicket().equals(temp.ticket)) {
                            notifyDataSetChanged();
                        }
                    }
                    notifyDataSetChanged();
                    break;
                case 1016:
                    AppModelHelper.refreshModels(simpleAppModelList);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Returns TYPE_QUALITY only for a model whose cardType is QUALITY; bad positions, missing
     * lists, null models and other card types give TYPE_NORMAL.
     */
    public int getCardType(int groupPosition, int childPosition) {
        SimpleAppModel.CARD_TYPE model = SimpleAppModel.CARD_TYPE.NORMAL;
        if (!(this.groupAppMap == null || this.groups == null || groupPosition >= this.groups.size())) {
            ArrayList<SimpleAppModel> simpleAppModelList = this.groupAppMap.get(this.groups.get(groupPosition));
            if (simpleAppModelList != null && childPosition < simpleAppModelList.size()) {
                SimpleAppModel simpleAppModel = simpleAppModelList.get(childPosition);
                if (simpleAppModel != null) {
                    model = simpleAppModel.cardType;
                }
            }
        }
        return SimpleAppModel.CARD_TYPE.NORMAL == model ? TYPE_NORMAL : SimpleAppModel.CARD_TYPE.QUALITY == model ? TYPE_QUALITY : TYPE_NORMAL;
    }

    /**
     * Subscribes this adapter to nine UI event codes on the app's dispatcher and redraws; pair it
     * with unregisterListeners, which removes the same codes.
     */
    public void registerListeners() {
        this.app.getEventDispatcher().addUIEventListener(1002, this);
        this.app.getEventDispatcher().addUIEventListener(1003, this);
        this.app.getEventDispatcher().addUIEventListener(1005, this);
        this.app.getEventDispatcher().addUIEventListener(1007, this);
        this.app.getEventDispatcher().addUIEventListener(1006, this);
        this.app.getEventDispatcher().addUIEventListener(1008, this);
        this.app.getEventDispatcher().addUIEventListener(1009, this);
        this.app.getEventDispatcher().addUIEventListener(1010, this);
        this.app.getEventDispatcher().addUIEventListener(1016, this);
        notifyDataSetChanged();
    }

    public void unregisterListeners() {
        this.indexCountMap.clear();
        this.app.getEventDispatcher().removeUIEventListener(1002, this);
        this.app.getEventDispatcher().removeUIEventListener(1003, this);
        this.app.getEventDispatcher().removeUIEventListener(1005, this);
        this.app.getEventDispatcher().removeUIEventListener(1007, this);
        this.app.getEventDispatcher().removeUIEventListener(1006, this);
        this.app.getEventDispatcher().removeUIEventListener(1008, this);
        this.app.getEventDispatcher().removeUIEventListener(1009, this);
        this.app.getEventDispatcher().removeUIEventListener(1010, this);
        this.app.getEventDispatcher().removeUIEventListener(1016, this);
    }

    /**
     * Returns null for a missing model, leaving the row without stat info.
     */
    private STInfoV2 buildStInfo(SimpleAppModel model, int groupPosition, int childPosition) {
        if (model == null) {
            return null;
        }
        if (this.stInfoBuilder == null) {
            this.stInfoBuilder = new ExposureManager();
        }
        AppConst.AppState state = AppModelHelper.getAppState(model);
        String positionCode = buildPositionCode(groupPosition, childPosition);
        // The status string follows the app's current state, so the same row can report a
        // different status on a later bind.
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.mContext, model, positionCode, 100, STInfoUtils.getAppStatusString(state, model));
        this.stInfoBuilder.exposure(stInfo);
        return stInfo;
    }

    /**
     * Example: group 0, child 4 gives "03_01_" followed by StringUtils.formatThreeDigits(5); both
     * indexes become 1-based, and %02d pads below 10 but does not cut group numbers of 100 or
     * more.
     */
    private String buildPositionCode(int groupPosition, int childPosition) {
        return this.positionPrefix + String.format("%02d", Integer.valueOf(groupPosition + 1)) + "_" + StringUtils.formatThreeDigits(childPosition + 1);
    }

    /**
     * Splits by ApkUtil.isLocalApkVersionAtLeast: apps not installed at the offered version or
     * newer go to the first list, the rest to the second, each keeping its order.
     */
    private Pair<ArrayList<SimpleAppModel>, ArrayList<SimpleAppModel>> partitionModels(List<SimpleAppModel> models) {
        ArrayList<SimpleAppModel> normal = new ArrayList<>(models.size());
        ArrayList<SimpleAppModel> selected = new ArrayList<>(4);
        for (SimpleAppModel model : models) {
            if (!ApkUtil.isLocalApkVersionAtLeast(model.packageName, model.versionCode)) {
                normal.add(model);
            } else {
                selected.add(model);
            }
        }
        return Pair.create(normal, selected);
    }
}

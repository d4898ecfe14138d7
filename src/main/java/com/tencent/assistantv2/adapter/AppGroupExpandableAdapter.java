/*
 * Feeds an expandable list with named groups of apps: each group is a header row, and its apps are
 * child rows drawn either as a download card or as a richer list item, chosen per app by its card
 * type. updateData replaces the groups and appendData adds to them; both trim each group through
 * limitGroupApps and build a second map without installed apps that are already current.
 * applyGroups then points displayGroups at one of the two maps according to the hide-installed
 * setting and rebuilds groups, the ordered key list that turns a group position into a map lookup.
 * Every view callback reads displayGroups through groups, so the two must change together.
 * registerListeners subscribes to nine UI event codes handled by handleUIEvent and is undone by
 * unregisterListeners.
 */
package com.tencent.assistantv2.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.adapter.AppTagDrawableHelper;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.fps.FPSTextView;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppGroupExpandableAdapter extends BaseExpandableListAdapter implements UIEventListener {
    Context context;
    View rootView;
    public AstApp app = AstApp.getInstance();
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;
    /**
     * Trimmed groups gathered across updateData and appendData; this is the source for both
     * display modes.
     */
    private LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> allGroups;
    /**
     * allGroups minus apps whose installed version is already current, built by
     * removeUpToDateApps; groups emptied by that filter are absent.
     */
    private LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> filteredGroups;
    /**
     * Always the same object as allGroups or filteredGroups, never a copy.
     */
    private LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> displayGroups; // 当前显示的Groups
    /**
     * Index i here is group position i in every adapter callback.
     */
    private ArrayList<AppGroupInfo> groups; // 依据用于循环的ArrayList，当displayGroups有变化时，则应该将对应的groups同步更新
    private IViewInvalidater invalidater;

    private HashMap<String, Integer> positionTypes = new HashMap<String, Integer>();
    /**
     * Values stored on each child view under tag key 2131165244 and returned by getCardType; they
     * record whether a recycled view holds the card layout or the list-item layout.
     */
    private static int NORMAL_TYPE = 0;
    private static int QUALITY_TYPE = NORMAL_TYPE + 1;

    /**
     * setPageInfo overwrites both; categoryId is stamped on every child's STInfoV2 in
     * getChildView.
     */
    private int pageId = 2000;
    private long categoryId = -100L;

    /**
     * Receives one exposure report each time a child row is bound, so scrolling back over a row
     * reports it again.
     */
    private ExposureManager exposureReporter = new ExposureManager();

    /**
     * Leaves context, inflaters, rootView and groups unset; building views or calling appendData
     * needs the three-argument constructor.
     */
    public AppGroupExpandableAdapter() {
    }

    public AppGroupExpandableAdapter(Context context, View rootView, int pageID) {
        // This context backs both inflaters and the activity launches of the click listeners;
        // rootView is where handleUIEvent and the download listeners search for views.
        this.context = context;
        this.rootView = rootView;
        groups = new ArrayList<AppGroupInfo>();
        groupInflater = LayoutInflater.from(this.context);
        childInflater = LayoutInflater.from(this.context);
        this.rootView = rootView;
    }

    public void updateData(Map<AppGroupInfo, ArrayList<SimpleAppModel>> allAppList, long totalCnt) {
        // A null or empty map is ignored and the current data stays shown.
        if (allAppList == null || allAppList.size() <= 0) {
            return;
        }
        if (allGroups == null) {
            allGroups = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
        } else if (!allGroups.isEmpty()) {
            allGroups.clear();
        }
        if (groups == null) {
            groups = new ArrayList<AppGroupInfo>();
        } else if (!groups.isEmpty()) {
            groups.clear();
            groups = new ArrayList<AppGroupInfo>();
        }
        // When allGroups ends up non-empty, applyGroups rebuilds groups from the displayed keys,
        // so the list filled below is replaced there.
        LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> currentAllGroups = limitGroupApps(allAppList);
        allGroups.putAll(currentAllGroups);
        for (AppGroupInfo appGroupInfo : currentAllGroups.keySet()) {
            groups.add(appGroupInfo);
        }
        // Filtering must follow the refill, because applyGroups with hiding on reads
        // filteredGroups.
        removeUpToDateApps(allGroups);
        applyGroups(ConfigManager.getInstance().getSettings().isHideInstalledApps());
    }

    public void appendData(Map<AppGroupInfo, ArrayList<SimpleAppModel>> allAppList, long totalCnt) {
        if (allAppList == null || allAppList.size() <= 0) {
            return;
        }
        if (allGroups == null) {
            allGroups = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
        }
        LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> currentAllGroups = limitGroupApps(allAppList);
        // Nothing is cleared here. Re-putting a group already present replaces its app list but
        // keeps its original place, since LinkedHashMap keeps the first insertion order.
        allGroups.putAll(currentAllGroups);
        for (AppGroupInfo appGroupInfo : currentAllGroups.keySet()) {
            groups.add(appGroupInfo);
        }
        // The whole of allGroups is refiltered, not only the new part, so filteredGroups keeps
        // matching it.
        removeUpToDateApps(allGroups);
        applyGroups(ConfigManager.getInstance().getSettings().isHideInstalledApps());
    }

    /** 最多显示5个，不足3个的分组不显示；未安装的应用排在前面 */
    private LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> limitGroupApps(
            Map<AppGroupInfo, ArrayList<SimpleAppModel>> orgGroups) {
        LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> orgAdapterGroup = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
        if (orgGroups == null || orgGroups.isEmpty()) {
            return orgAdapterGroup;
        }
        // Per group: more than five apps are cut to five with uninstalled ones first; three to
        // five are kept whole with uninstalled ones first; fewer than three, or a null or empty
        // list, drops the group.
        for (AppGroupInfo group : orgGroups.keySet()) {
            ArrayList<SimpleAppModel> adapterApps = new ArrayList<SimpleAppModel>();
            ArrayList<SimpleAppModel> orgApps = orgGroups.get(group);
            ArrayList<SimpleAppModel> installApps = new ArrayList<SimpleAppModel>();
            ArrayList<SimpleAppModel> notInstallApps = new ArrayList<SimpleAppModel>();
            if (orgApps != null && !orgApps.isEmpty()) {
                // Example: 8 apps with 2 not installed give those 2 plus the first 3 installed; 7
                // not installed give the first 5 of them.
                if (orgApps.size() > 5) {
                    for (SimpleAppModel model : orgApps) {
                        if (model.getAppState() == AppState.INSTALLED) {
                            installApps.add(model);
                        } else {
                            notInstallApps.add(model);
                        }
                    }
                    if (notInstallApps.size() >= 5) {
                        adapterApps.addAll(notInstallApps.subList(0, 5));
                    } else {
                        // With no uninstalled app, adapterApps stays empty and the group can only
                        // survive through the installed fallback below.
                        if (notInstallApps.size() != 0) {
                            adapterApps.addAll(notInstallApps);
                            if (adapterApps.size() < 5) {
                                int needSize = 5 - adapterApps.size();
                                // installApps holds more than needSize items here: the total
                                // exceeds 5 and notInstallApps is under 5, so the subList bounds
                                // hold.
                                adapterApps.addAll(adapterApps.size(), installApps.subList(0, needSize));
                            }
                        }
                    }
                } else {
                    if (orgApps.size() < 3) {
                        continue;
                    }
                    for (SimpleAppModel model : orgApps) {
                        if (model.getAppState() == AppState.INSTALLED) {
                            installApps.add(model);
                        } else {
                            notInstallApps.add(model);
                        }
                    }
                    // If every app is installed nothing is added, and the setting check below
                    // decides the group's fate.
                    if (notInstallApps.size() > 0) {
                        adapterApps.addAll(notInstallApps);
                        adapterApps.addAll(installApps);
                    }
                }
                // The setting is read from ConfigManager for each group, including when
                // applyGroups re-runs this method on filteredGroups.
                if (ConfigManager.getInstance().getSettings().isHideInstalledApps()) {
                    // 只保留含有未安装应用的分组
                    if (adapterApps.size() > 0) {
                        orgAdapterGroup.put(group, adapterApps);
                    }
                } else {// 没有未安装应用时取已安装应用
                    if (adapterApps.size() > 0) {
                        orgAdapterGroup.put(group, adapterApps);
                    } else {
                        orgAdapterGroup.put(group, installApps);
                    }
                }

            }
        }
        return orgAdapterGroup;
    }

    /** 去除已经安装的最新版本应用 */
    private void removeUpToDateApps(LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> orgAdapterGroups) {
        // filteredGroups is replaced, not updated, on every call, so it reflects only the map
        // passed in.
        filteredGroups = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
        if (orgAdapterGroups != null && !orgAdapterGroups.isEmpty()) {
            for (AppGroupInfo group : orgAdapterGroups.keySet()) {
                ArrayList<SimpleAppModel> filteredInfos = new ArrayList<SimpleAppModel>();
                ArrayList<SimpleAppModel> infos = orgAdapterGroups.get(group);
                if (infos != null && infos.size() != 0) {
                    for (SimpleAppModel info : infos) {
                        // An app is dropped when a local APK of its package exists with a version
                        // code at least the model's: local 120 against model 120 drops it, while
                        // model 121 keeps it as an update. Apps with no local APK are kept.
                        if (ApkResourceManager.getInstance().getLocalApkInfo(info.packageName) != null
                                && ApkResourceManager.getInstance().getLocalApkInfo(info.packageName).mVersionCode >= info.versionCode) {
                            continue;
                        } else {
                            filteredInfos.add(info);
                        }
                    }
                    if (filteredInfos.size() > 0) { //每个分组可能会被过滤掉最终没有显示数据
                        filteredGroups.put(group, filteredInfos);
                    }
                }
            }
        }
    }
    
    public void setPageInfo(int pageId,long categoryId){
    	this.pageId = pageId;
    	this.categoryId = categoryId;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null before any data is shown; otherwise the position is resolved through groups
        // into displayGroups.
        if (displayGroups == null || displayGroups.size() <= 0) {
            return null;
        }
        return displayGroups.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleViewHolder title = null;
        // A TitleViewHolder is made only when no view is recycled; on screens 320 px wide or
        // narrower the title also gets an alternate background, set only at inflation.
        if (convertView == null) {
            convertView = groupInflater.inflate(2130903290, null);
            title = new TitleViewHolder(this);
            title.titleView = (TextView) convertView.findViewById(2131165343);
            convertView.setTag(title);
            if(DeviceInfo.screenWidth<=320){
            	title.titleView.setBackgroundResource(2130837713);
            }
        }else{
            title = (TitleViewHolder) convertView.getTag();
        }
        title.titleView.setText(groups.get(groupPosition).getName());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.titleView.getLayoutParams();
        if(params!=null){
	        // The first header has no top margin; each later one is pushed down 8 dp, converted to
	        // pixels for this device.
	        if(groupPosition == 0){
	        	params.topMargin = 0;
	        }else{
	            params.topMargin = DisplayUtils.dipToPx(context, 8.0F);
	        }
	        title.titleView.setLayoutParams(params);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SimpleAppModel o = null;
        // o stays null when childPosition is past the group's list, and the bind*Data methods then
        // skip filling the row.
        ArrayList<SimpleAppModel> models = displayGroups.get(groups.get(groupPosition));
        if (models != null && childPosition <= models.size() - 1) {
            o = models.get(childPosition);
        }
        int holderType = NORMAL_TYPE;
        // Views made by bindCardView or bindListItemView carry their layout type under this tag
        // key; without a recycled view the card type is assumed.
        if (convertView != null) {
            holderType = (Integer) convertView.getTag(2131165244);
        }
        // A new STInfoV2 is built on every bind from the position tag and shared with this row's
        // click listener and download button.
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(context, o, this.buildStPositionTag(groupPosition, childPosition),
                100, null);
        stInfo.setCategoryId(categoryId);
        if (exposureReporter != null) {//曝光上报
        	exposureReporter.exposure(stInfo);
        }
        // The wanted layout comes from the model's card type. When the recycled view holds the
        // other layout, passing null makes a new one get inflated. Example: a QUALITY app handed a
        // recycled card view gets a freshly inflated list item.
        if (NORMAL_TYPE == getCardType(groupPosition, childPosition) && NORMAL_TYPE == holderType) {
            convertView = bindCardView(convertView, o, groupPosition, childPosition, isLastChild, stInfo);
        } else if (NORMAL_TYPE == getCardType(groupPosition, childPosition) && QUALITY_TYPE == holderType) {
            convertView = bindCardView(null, o, groupPosition, childPosition, isLastChild, stInfo);
        } else if (QUALITY_TYPE == getCardType(groupPosition, childPosition) && QUALITY_TYPE == holderType) {
            convertView = bindListItemView(convertView, o, groupPosition, childPosition, stInfo);
        } else if (QUALITY_TYPE == getCardType(groupPosition, childPosition) && NORMAL_TYPE == holderType) {
            convertView = bindListItemView(null, o, groupPosition, childPosition, stInfo);
        }
        return convertView;
    }

    private View bindCardView(View itemView, SimpleAppModel o, int groupPosition, int childPosition, boolean isLastChild, STInfoV2 stInfo) {
        AppItemHolder holder;
        if (itemView == null) {
            holder = new AppItemHolder(this);
            // Attaching to a new RelativeLayout makes inflate return that wrapper, so the holder,
            // the tags and the click listener all sit on the wrapper.
            itemView = childInflater.inflate(2130903292, new RelativeLayout(context), true);
            holder.rootView = itemView;
            holder.iconView = (TXAppIconView) itemView.findViewById(2131165471);
            holder.iconView.setInvalidater(invalidater);
            holder.nameView = (FPSTextView) itemView.findViewById(2131165472);
            holder.downloadButton = (DownloadButton) itemView.findViewById(2131165500);
            holder.infoView = (ListItemInfoView) itemView.findViewById(2131165501);
            holder.imageView = (ImageView) itemView.findViewById(2131165476);
            itemView.setTag(holder);
        } else {
            holder = (AppItemHolder) itemView.getTag();
        }
        // Tags are reset on every bind, not only at inflation, so a view reused at another
        // position reports its current type and position.
        itemView.setTag(2131165244, NORMAL_TYPE);
        holder.rootView.setTag(2131165253, this.buildStPositionTag(groupPosition, childPosition));
        // A new listener per bind ties the click to the model and STInfoV2 of the row shown now; a
        // card click opens the detail page.
        holder.rootView.setOnClickListener(new AppGroupDetailClickListener(this, o, stInfo));
        bindCardData(holder, o, groupPosition, childPosition, stInfo);
        // The last child of a group gets the other background and hides imageView; other rows show
        // it.
        if (isLastChild) {
            holder.rootView.setBackgroundResource(2130837710);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.rootView.setBackgroundResource(2130837713);
            holder.imageView.setVisibility(View.VISIBLE);
        }
        return itemView;
    }

    private View bindListItemView(View itemView, SimpleAppModel o, int groupPosition, int childPosition, STInfoV2 stInfo) {
        ListItemViewHolder listViewHolder;
        if (itemView == null) {
            listViewHolder = new ListItemViewHolder(this);
            itemView = childInflater.inflate(2130903166, null);
            listViewHolder.title = (TextView) itemView.findViewById(2131165430);
            listViewHolder.image = (TXImageView) itemView.findViewById(2131165713);
            listViewHolder.image.setInvalidater(invalidater);
            listViewHolder.icon = (ImageView) itemView.findViewById(2131165817);
            listViewHolder.appIcon = (AppIconView) itemView.findViewById(2131165675);
            listViewHolder.appIcon.setInvalidater(invalidater);
            listViewHolder.downloadButton = (DownloadButton) itemView.findViewById(2131165819);
            listViewHolder.infoView = (ListItemInfoView) itemView.findViewById(2131165501);
            listViewHolder.name = (TextView) itemView.findViewById(2131165818);
            listViewHolder.subtitle = (TextView) itemView.findViewById(2131165681);
            itemView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListItemViewHolder) itemView.getTag();
        }
        itemView.setTag(2131165244, QUALITY_TYPE);
        itemView.setTag(2131165253, this.buildStPositionTag(groupPosition, childPosition));
        // A list-item click opens the app's action URL instead of the detail page.
        itemView.setOnClickListener(new AppGroupActionUrlClickListener(this, o, stInfo));
        bindListItemData(listViewHolder, o, groupPosition, childPosition, stInfo);
        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when nothing is shown or the position is past groups.
        int count = 0;
        if (displayGroups != null) {
            if (groups != null && groupPosition < groups.size()) {
                ArrayList<SimpleAppModel> childCounts = displayGroups.get(groups.get(groupPosition));
                count = childCounts != null ? childCounts.size() : 0;
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Bounds-checked lookup that returns the AppGroupInfo key, not its apps.
        return groups == null || groups.size() <= 0 || groupPosition >= groups.size()
                || (groupPosition < 0) ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Counts displayGroups while positions index groups; applyGroups rebuilds groups from
        // displayGroups' keys so the two agree.
        return displayGroups == null || displayGroups.size() <= 0 ? 0 : displayGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and shift when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; clicks reach the listeners set on each row's views.
        return false;
    }

    public void setInvalidater(ListViewScrollListener recyclerListener) {
        // Must be set before rows are inflated: the invalidater is handed to icon and image views
        // only when they are created.
        this.invalidater = recyclerListener;
    }

    private String buildStPositionTag(int groupPosition, int childPosition) {
        // Combines the constant "07" with the group and child indexes through STInfoUtils; the
        // same tag goes on the row view and into its STInfoV2.
        return STInfoUtils.appendPositionIndex("07", groupPosition, childPosition);
    }

    private void bindCardData(AppItemHolder holder, SimpleAppModel app, int groupPosition, int childPosition, STInfoV2 stInfo) {
        // Nothing is bound for a null model or holder.
        if (app == null || holder == null) {
            return;
        }
        holder.nameView.setText(app.appName);
        AppTagDrawableHelper.setAppTags(context, app, holder.nameView, false);
        holder.iconView.updateImageView(app.iconUrl, 2130838072, TXImageViewType.NETWORK_IMAGE_ICON);
        holder.downloadButton.setModel(app);
        // handleUIEvent reads this group position back to pick the group whose apps it checks or
        // refreshes.
        holder.downloadButton.setTag(2131165243, groupPosition);
        holder.infoView.setInfoType(ListItemInfoView.InfoType.DOWNTIMES_SIZE);
        holder.infoView.bind(app);
        holder.downloadButton.bindStatInfoWithListener(stInfo, new DownloadImageListener(this));
    }

    private void bindListItemData(ListItemViewHolder holder, SimpleAppModel app, int groupPosition, int childPosition,
            STInfoV2 stInfo) {
        if (app == null || holder == null) {
            return;
        }
        holder.title.setText(app.appName);
        if (!TextUtils.isEmpty(app.imageUrl)) {
            holder.image.updateImageView(app.imageUrl, -1, TXImageViewType.NETWORK_IMAGE_ICON);
        }
        // Without a browser URL the icon view is hidden and the image made unclickable. With one,
        // setOnClickListener makes the image clickable again, which matters when the view was
        // reused from a row without a URL.
        if (app.browserUrl == null || app.browserUrl.length() == 0) {
            holder.icon.setVisibility(View.GONE);
            holder.image.setOnClickListener(null);
            holder.image.setClickable(false);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(new BrowserClickListener(this, app));
        }
        StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
        holder.appIcon.setSimpleAppModel(app, statInfo, -100L);
        // The download listeners search rootView for this package-name tag, matching it against
        // DownloadInfo.ticket.
        holder.appIcon.setTag(app.getPackageName());
        holder.downloadButton.setModel(app);
        holder.downloadButton.setTag(2131165243, groupPosition);
        holder.infoView.bind(app);
        holder.name.setText(app.appName);
        if (TextUtils.isEmpty(app.subtitle)) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(app.subtitle);
        }
        holder.downloadButton.bindStatInfoWithListener(stInfo, new DownloadImageResetListener(this));
    }

    @Override
    public void handleUIEvent(Message msg) {
        // findViewById returns the first view with this id under rootView, which is the card
        // layout's download button. List-item rows use another button id and are not found here.
        DownloadButton button = (DownloadButton) rootView.findViewById(2131165500);
        if (button == null) {
            return;
        }
        int gameGroupTag = (Integer) button.getTag(2131165243);
        if (groups == null || gameGroupTag >= groups.size()) {
            return;
        }
        ArrayList<SimpleAppModel> apps = displayGroups.get(groups.get(gameGroupTag));
        // Of the nine subscribed codes, only 1009 and 1016 take action; the rest fall to default.
        switch (msg.what) {
            case 1009:
                DownloadInfo info = null;
                if (msg.obj instanceof DownloadInfo) {
                    info = (DownloadInfo) msg.obj;
                    // A DownloadInfo without a ticket ends handling with no refresh; any other
                    // 1009 message redraws the list.
                    if (info == null || TextUtils.isEmpty(info.ticket)) {
                        return;
                    }
                    for (SimpleAppModel data : apps) {
                        if (data.getPackageName().equals(info.ticket)) {
                            notifyDataSetChanged();
                        }
                    }
                }
                notifyDataSetChanged();
                break;
            case 1016:
                // The group's app models are refreshed through AppModelHelper before the redraw.
                AppModelHelper.refreshModels(apps);
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /** 套餐游戏显示样式，数据模型来决定 */
    public int getCardType(int groupPosition, int childPosition) {
        // Anything but a QUALITY model maps to NORMAL_TYPE, including a missing position or a null
        // model.
        CARD_TYPE cardType = CARD_TYPE.NORMAL;
        if (displayGroups == null || groups == null || groupPosition >= groups.size()) {
            return NORMAL_TYPE;
        }
        ArrayList<SimpleAppModel> childGames = displayGroups.get(groups.get(groupPosition));
        if (childGames == null || childPosition >= childGames.size()) {
            return NORMAL_TYPE;
        } else {
            SimpleAppModel notify = childGames.get(childPosition);
            if (notify != null) {
                cardType = notify.cardType;
            }
        }
        return CARD_TYPE.NORMAL == cardType ? NORMAL_TYPE : (CARD_TYPE.QUALITY == cardType ? QUALITY_TYPE
                : NORMAL_TYPE);
    }

    public void registerListeners() {
        app.getEventDispatcher().addUIEventListener(1002, this);
        app.getEventDispatcher().addUIEventListener(1003, this);
        app.getEventDispatcher().addUIEventListener(1005, this);
        app.getEventDispatcher().addUIEventListener(1007, this);
        app.getEventDispatcher().addUIEventListener(1006, this);
        app.getEventDispatcher().addUIEventListener(1008, this);
        app.getEventDispatcher().addUIEventListener(1009, this);
        app.getEventDispatcher().addUIEventListener(1010, this);
        app.getEventDispatcher().addUIEventListener(1016, this);
        // Re-applies the current hide-installed setting, so a change made while the adapter was
        // unregistered shows on return.
        boolean result = ConfigManager.getInstance().getSettings().isHideInstalledApps();
        reloadGroups(result);
    }

    /**
     * include为true时使用去除了已安装最新版本应用的分组
     * 
     * @param include
     */
    private void applyGroups(boolean include) {
        // With no data, displayGroups takes allGroups as it is, null or empty, and groups is left
        // untouched.
        if (allGroups == null || allGroups.size() == 0) {
            displayGroups = allGroups;
            notifyDataSetChanged();
            return;
        }
        // include false shows every trimmed group, installed apps included.
        if (!include) {
            displayGroups = allGroups;
            groups = new ArrayList<AppGroupInfo>();
            for (AppGroupInfo appGroupInfo : displayGroups.keySet()) {
                groups.add(appGroupInfo);
            }
        } else {
            // filteredGroups is trimmed again because filtering can shrink a group: a group of 4
            // that loses 2 falls below three and is dropped. This reassigns filteredGroups, so
            // reloadGroups rebuilds it from allGroups before each call.
            filteredGroups = limitGroupApps(filteredGroups);
            displayGroups = filteredGroups;
            groups = new ArrayList<AppGroupInfo>();
            for (AppGroupInfo appGroupInfo : displayGroups.keySet()) {
                groups.add(appGroupInfo);
            }
        }
        notifyDataSetChanged();
    }

    /** 重新应用配置整理groups */
    public void reloadGroups(boolean include) {
        removeUpToDateApps(allGroups);
        applyGroups(include);
    }

    public void unregisterListeners() {
        // Removes the same nine codes added in registerListeners; the loaded data is kept.
        positionTypes.clear();
        app.getEventDispatcher().removeUIEventListener(1002, this);
        app.getEventDispatcher().removeUIEventListener(1003, this);
        app.getEventDispatcher().removeUIEventListener(1005, this);
        app.getEventDispatcher().removeUIEventListener(1007, this);
        app.getEventDispatcher().removeUIEventListener(1006, this);
        app.getEventDispatcher().removeUIEventListener(1008, this);
        app.getEventDispatcher().removeUIEventListener(1009, this);
        app.getEventDispatcher().removeUIEventListener(1010, this);
        app.getEventDispatcher().removeUIEventListener(1016, this);
    }

}

/*
 * Shows apps in an expandable list grouped under titled headers, and handles clicks on their
 * download buttons. setData or appendData feed each group through limitGroupApps, which caps it at
 * five entries and puts apps that are not installed first. The results go into an ordered map plus
 * a parallel list of group keys, and the list turns positions into keys. getChildView picks a
 * normal or quality card for each row from the app's card type, and reuses a recycled row only if
 * its cached card type matches. A shared StatInfo is updated on every bind and download action,
 * and handleUIEvent refreshes the list on download and model events.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.st.model.StatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GroupedAppListAdapter extends BaseExpandableListAdapter implements UIEventListener {

    /**
     * Context used for inflating rows, showing toasts, resolving the source scene and drawing app
     * tags.
     */
    Context context;
    public AstApp app = AstApp.getInstance();
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;

    /**
     * Insertion-ordered map from group to its apps, so iterating it matches the order in which
     * groups were added to the groups list.
     */
    private LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> groupedApps;
    /**
     * Group keys indexed by list position; every position-based lookup goes from here into
     * groupedApps.
     */
    ArrayList<AppGroupInfo> groups;

    /**
     * Root view that is searched for the download button in handleUIEvent and for ticket-tagged
     * icons in handleDownloadAction.
     */
    private View rootView;

    private HashMap<String, Integer> cardTypeCache = new HashMap<String, Integer>();

    /**
     * One StatInfo shared by every row and download action; handleDownloadAction and setData
     * overwrite its fields, so values carry over between calls.
     */
    StatInfo statInfo = new StatInfo();

    /**
     * View type values stored on each row under tag_cardtype_cache: 0 for normal cards and 1 for
     * quality cards.
     */
    private static int normalViewType = 0;
    private static int qualityViewType = normalViewType + 1;

    private int loadLimit = 2000;

    /**
     * Position value passed to every AppIconView binding instead of a real list position.
     */
    private long noPosition = -100;

    public GroupedAppListAdapter(Context context, View rootView) {
        this.context = context;
        this.groupInflater = LayoutInflater.from(context);
        this.childInflater = LayoutInflater.from(context);
        this.rootView = rootView;
    }

    /**
     * Replaces all groups with the capped contents of dataMap. appId is stored even when dataMap
     * is null or empty, but then the existing groups stay as they were and no refresh is posted.
     */
    public void setData(Map<AppGroupInfo, ArrayList<SimpleAppModel>> dataMap, long appId) {
        this.statInfo.appId = appId;
        if (dataMap == null || dataMap.size() <= 0)
            return;

        // The map and list are created lazily on first use and cleared afterwards, so that old
        // groups do not remain next to new ones.
        if (this.groupedApps == null) {
            this.groupedApps = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
        } else if (!this.groupedApps.isEmpty()) {
            this.groupedApps.clear();
        }

        if (this.groups == null) {
            this.groups = new ArrayList<AppGroupInfo>();
        } else if (!this.groups.isEmpty()) {
            this.groups.clear();
        }

        Map<AppGroupInfo, ArrayList<SimpleAppModel>> mGroups = limitGroupApps(dataMap);
        groupedApps.putAll(mGroups);
        // Keys are added in the capped map's iteration order, which keeps groups index i in step
        // with the i-th entry of groupedApps.
        for (AppGroupInfo appGroupInfo : mGroups.keySet()) {
            groups.add(appGroupInfo);
        }

        notifyDataSetChanged();
    }

    /**
     * Adds the capped groups of dataMap after the existing ones without clearing anything. It
     * relies on groups having been created by an earlier setData. A group key that is already in
     * the map has its apps replaced, but the key is added to groups a second time.
     */
    public void appendData(Map<AppGroupInfo, ArrayList<SimpleAppModel>> dataMap, long appId) {
        this.statInfo.appId = appId;
        if (dataMap == null || dataMap.size() <= 0)
            return;

        if (this.groupedApps == null) {
            this.groupedApps = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
        }

        Map<AppGroupInfo, ArrayList<SimpleAppModel>> mGroups = limitGroupApps(dataMap);
        groupedApps.putAll(mGroups);
        for (AppGroupInfo appGroupInfo : mGroups.keySet()) {
            groups.add(appGroupInfo);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns a new ordered map holding at most five apps per group. Groups with five or fewer
     * apps, and null or empty groups, keep their original list object. Larger groups get a new
     * list in which apps that are not installed come first.
     */
    private LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> limitGroupApps(
            Map<AppGroupInfo, ArrayList<SimpleAppModel>> groupMap) {
        LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> limitedGroupedApps = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();

        if (groupMap == null || groupMap.isEmpty())
            return limitedGroupedApps;
        for (AppGroupInfo mInfo : groupMap.keySet()) {
            ArrayList<SimpleAppModel> mList = groupMap.get(mInfo);
            ArrayList<SimpleAppModel> newList = new ArrayList<SimpleAppModel>();
            // Size at most five, null or empty: the list goes in unchanged, so later edits to the
            // caller's list show in the adapter.
            if (mList == null || mList.isEmpty() || mList.size() <= 5) {
                limitedGroupedApps.put(mInfo, mList);

                continue;
            }

            ArrayList<SimpleAppModel> notInstalledApps = new ArrayList<SimpleAppModel>();
            ArrayList<SimpleAppModel> installedApps = new ArrayList<SimpleAppModel>();
            for (SimpleAppModel mSimpleAppModel : mList) {
                // An app counts as installed when ApkResourceManager has local APK info for its
                // package name; both buckets keep the original order.
                if (null != ApkResourceManager.getInstance().getLocalApkInfo(mSimpleAppModel.packageName)) {
                    installedApps.add(mSimpleAppModel);
                } else {
                    notInstalledApps.add(mSimpleAppModel);
                }
            }
            // Example: 9 apps, 6 not installed, so the first 5 not-installed apps are kept and
            // every installed app is dropped.
            if (notInstalledApps.size() >= 5) {
                newList.addAll(notInstalledApps.subList(0, 5));
                limitedGroupedApps.put(mInfo, newList);
            } else {
                newList.addAll(notInstalledApps);
                if (newList.size() < 5) {
                    // Example: 8 apps with 3 not installed leaves 5 installed and differ = 2, so
                    // the result is the 3 not-installed apps followed by the first 2 installed
                    // ones. Since the group has more than five apps, installed count = size - k is
                    // always greater than differ = 5 - k, so the subList stays in range.
                    int differ = 5 - newList.size();
                    newList.addAll(newList.size(), installedApps.subList(0, differ));
                }

                limitedGroupedApps.put(mInfo, newList);
            }
        }
        return limitedGroupedApps;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Returns null only when no data has been set; for a set adapter the positions must be in
        // range, because the lookup below does not check them.
        if (groupedApps == null || groupedApps.size() <= 0) {
            return null;
        }
        return groupedApps.get(groups.get(groupPosition)).get(childPosition);
    }

    /**
     * Returns the position as the ID; hasStableIds returns false to match, so IDs are not relied
     * on across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for missing data, an out-of-range group or a group whose list is null, so the
        // list widget never asks for children that do not exist.
        int ret = 0;
        if (groupedApps != null) {
            if (groups != null && groupPosition < groups.size()) {
                ArrayList<SimpleAppModel> childs = this.groupedApps.get(this.groups.get(groupPosition));
                if (childs != null) {
                    ret = childs.size();
                }

            }
        }
        return ret;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Also rejects negative positions and returns null for any position the groups list cannot
        // index.
        if (groups == null || groups.size() <= 0 || groupPosition >= groups.size() || groupPosition < 0) {
            return null;
        }
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Counts map entries rather than the groups list; the two only agree while each key in
        // groups appears there once.
        if (groupedApps == null || groupedApps.size() <= 0) {
            return 0;
        }
        return groupedApps.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycles the header row through a holder in its default tag; only the title is bound.
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = groupInflater.inflate(R.layout.apk_info_grouped_apps_view_item, null);
            holder = new GroupViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleView.setText(groups.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        SimpleAppModel app = null;
        // app stays null if the child position is past the end of the list; the fill methods then
        // skip binding and leave the row as recycled.
        ArrayList<SimpleAppModel> appList = groupedApps.get(groups.get(groupPosition));

        if (appList != null && childPosition <= appList.size() - 1) {
            app = appList.get(childPosition);
        }

        // A null convertView reads as type 0, the normal type, so the first branch inflates a
        // normal card and the last branch inflates a quality card.
        int viewType = 0;
        if (convertView != null) {
            // Every row made by this adapter carries this tag, set in bindNormalCard or
            // bindQualityCard; a recycled row's layout is only reused when its cached type equals
            // the wanted one.
            viewType = (Integer) convertView.getTag(R.id.tag_cardtype_cache);
        }

        // The four branches cover each pair of wanted and cached type. On a mismatch, null is
        // passed so that a fresh layout of the right kind is inflated and the recycled row is not
        // reused.
        if ((normalViewType == getCardType(groupPosition, childPosition) && normalViewType == viewType)) {
            convertView = bindNormalCard(convertView, app, groupPosition, childPosition, isLastChild);
        } else if ((normalViewType == getCardType(groupPosition, childPosition) && qualityViewType == viewType)) {
            convertView = bindNormalCard(null, app, groupPosition, childPosition, isLastChild);
        } else if ((qualityViewType == getCardType(groupPosition, childPosition) && qualityViewType == viewType)) {
            convertView = bindQualityCard(convertView, app, groupPosition, childPosition);
        } else if ((qualityViewType == getCardType(groupPosition, childPosition) && normalViewType == viewType)) {
            convertView = bindQualityCard(null, app, groupPosition, childPosition);
        }

        if (convertView != null) {
            // Padding is reset for rows that are not last, because a recycled row may have been a
            // last child before.
            if (isLastChild)
                convertView.setPadding(0, 0, 0, DisplayUtils.dpToPxInt(3.0F));
            else
                convertView.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    /**
     * 在所属的分组位置或子项的位置上创建点击tag，这个点击tag可以用来标注你列表当中的一个位置
     */
    String buildPositionTag(int groupPosition, int childPosition) {
        // Builds "03_", then the one-based group number, then the one-based child number padded to
        // two digits. For example, group 0 and child 4 give "03_105", and group 1 and child 11
        // give "03_212".
        StringBuffer positioinTag = new StringBuffer();
        positioinTag.append("03_").append(String.valueOf(groupPosition + 1))
                .append(String.format("%02d", childPosition + 1));
        return positioinTag.toString();
    }

    /**
     * Binds a quality card and reuses view only when it is a quality row. The holder is kept in
     * the default tag; the card type and position tag use their own keys, so they do not overwrite
     * it.
     */
    private View bindQualityCard(View view, SimpleAppModel app, int groupPosition, int childPosition) {
        QualityCardHolder holder;
        if (view == null) {
            holder = new QualityCardHolder(this);
            view = childInflater.inflate(R.layout.app_list_item_quality, null);

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.qualityIcon = (TXImageView) view.findViewById(R.id.quality_icon);
            holder.videoPlayIcon = (ImageView) view.findViewById(R.id.video_play);
            holder.appIcon = (AppIconView) view.findViewById(R.id.app_icon_img);
            holder.downloadButton = (DownloadButton) view.findViewById(R.id.state_app_btn);
            holder.appName = (TextView) view.findViewById(R.id.text_info);
            holder.sizeText = (TextView) view.findViewById(R.id.apk_size);
            holder.sizeTimeDivider = (ImageView) view.findViewById(R.id.divider_size_and_time);
            holder.timeText = (TextView) view.findViewById(R.id.pub_time);
            holder.sizeDescText = (TextView) view.findViewById(R.id.apk_attach_desc1);
            holder.qualityDescText = (TextView) view.findViewById(R.id.apk_attach_desc2);
            view.setTag(holder);
        } else {
            holder = (QualityCardHolder) view.getTag();
        }
        // Records the card type so that getChildView can decide whether this row can be recycled
        // as a quality card.
        view.setTag(R.id.tag_cardtype_cache, qualityViewType);
        view.setTag(R.id.track_item_node_position, buildPositionTag(groupPosition, childPosition));
        // Click listeners are rebuilt on every bind so that they always refer to the app and
        // positions this row currently shows.
        view.setOnClickListener(new QualityCardClickListener(this, app, groupPosition, childPosition));
        fillQualityCard(holder, app, groupPosition, childPosition);
        return view;
    }

    /**
     * Fills a quality card; a null app or holder leaves the row untouched.
     */
    private void fillQualityCard(QualityCardHolder holder, SimpleAppModel app, int groupPosition, int childPosition) {
        if (app == null || holder == null)
            return;

        holder.title.setText(app.qualityTitle);
        // The quality image is only updated when a URL exists; otherwise the icon keeps whatever
        // it showed before.
        if (!TextUtils.isEmpty(app.qualityImageUrl)) {
            holder.qualityIcon.updateImageView(app.qualityImageUrl, -1, TXImageViewType.NETWORK_IMAGE_ICON);
        }
        if (app.videoUrl == null || app.videoUrl.length() == 0) {
            holder.videoPlayIcon.setVisibility(View.GONE);
        } else {
            holder.videoPlayIcon.setVisibility(View.VISIBLE);
            holder.qualityIcon.setOnClickListener(new QualityIconClickListener(this, app));
        }

        holder.appIcon.setSimpleAppModel(app, statInfo, noPosition);
        holder.appIcon.setTag(app.getPackageName());
        holder.downloadButton.setModel(app);
        // The group position stored on the button is read back by handleUIEvent to choose which
        // group's list to refresh.
        holder.downloadButton.setTag(R.id.tag_group_position, groupPosition);

        holder.appName.setText(app.appName);
        // For updatable apps the size and pub-time fields show the full size and the patch size;
        // otherwise a single description field shows the full size.
        if (app.isUpdatable()) {
            holder.sizeTimeDivider.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.sizeDescText.setVisibility(View.GONE);
            holder.sizeText.setText(StorageSizeFormatter.formatSize(app.fileSize));
            holder.timeText.setText(StorageSizeFormatter.formatSize(app.patchSize));
        } else {
            holder.sizeTimeDivider.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.sizeDescText.setVisibility(View.VISIBLE);
            holder.sizeDescText.setText(StorageSizeFormatter.formatSize(app.fileSize));
        }
        // The quality description row is hidden when the text is null or empty.
        if (TextUtils.isEmpty(app.qualityDesc)) {
            holder.qualityDescText.setVisibility(View.GONE);
        } else {
            holder.qualityDescText.setVisibility(View.VISIBLE);
            holder.qualityDescText.setText(app.qualityDesc);
        }
        holder.downloadButton.setOnClickListener(new QualityDownloadClickListener(this, app, groupPosition, childPosition));

    }

    /**
     * Binds a normal card. Clicks go to the inner container, not the row, and the last item gets a
     * different background and no divider line.
     */
    private View bindNormalCard(View view, SimpleAppModel app, int groupPosition, int childPosition, boolean isLastItem) {
        NormalCardHolder holder;
        if (view == null) {
            holder = new NormalCardHolder(this);
            view = childInflater.inflate(R.layout.app_list_item_common, null);
            holder.container = view.findViewById(R.id.container);
            holder.appIcon = (AppIconView) view.findViewById(R.id.app_icon_img);// 图标
            holder.appName = (TextView) view.findViewById(R.id.app_name_txt);// 名称
            holder.downloadButton = (DownloadButton) view.findViewById(R.id.state_app_btn);// 下载动作
            holder.rating = (RatingView) view.findViewById(R.id.downproc_rating);
            holder.approvedText = (TextView) view.findViewById(R.id.approved_txt);
            holder.sizeTimeDivider = view.findViewById(R.id.divider_size_and_time);
            holder.sizeText = (TextView) view.findViewById(R.id.apk_size);// 大小
            holder.timeText = (TextView) view.findViewById(R.id.pub_time);
            holder.descText = (TextView) view.findViewById(R.id.apk_attach_desc);// 未升级时显示大小
            holder.permissionIcon = (ImageView) view.findViewById(R.id.tv_download_permission);
            holder.dividerLine = (ImageView) view.findViewById(R.id.divider_line);
            view.setTag(holder);
        } else {
            holder = (NormalCardHolder) view.getTag();
        }
        // Stored on the outer view, which is the one getChildView reads back when the row is
        // recycled.
        view.setTag(R.id.tag_cardtype_cache, normalViewType);
        // The position tag goes on the container, the view that receives the click.
        holder.container.setTag(R.id.track_item_node_position, buildPositionTag(groupPosition, childPosition));

        holder.container.setOnClickListener(new NormalCardClickListener(this, app, groupPosition, childPosition));

        fillNormalCard(holder, app, groupPosition, childPosition);

        if (isLastItem) {
            holder.container.setBackgroundResource(R.drawable.common_bg_2nd_selector);
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.container.setBackgroundResource(R.drawable.common_bg_single_selector);
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Fills a normal card; a null app or holder leaves the row as it was.
     */
    private void fillNormalCard(NormalCardHolder holder, SimpleAppModel app, int groupPosition, int childPosition) {
        if (app == null || holder == null)
            return;

        holder.appName.setText(app.appName);
        holder.appIcon.setSimpleAppModel(app, statInfo, noPosition);
        holder.downloadButton.setModel(app);
        holder.downloadButton.setTag(R.id.tag_group_position, groupPosition);
        // The approved-count text is formatted from the app's categoryId field.
        holder.approvedText.setText(StringUtils.formatCount(app.categoryId, 0));
        holder.rating.setRating(app.rating);
        if (app.isUpdatable()) {
            holder.sizeTimeDivider.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);
            holder.sizeText.setText(StorageSizeFormatter.formatSize(app.fileSize));
            holder.timeText.setText(StorageSizeFormatter.formatSize(app.patchSize));
        } else {
            holder.sizeTimeDivider.setVisibility(View.GONE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(StorageSizeFormatter.formatSize(app.fileSize));
        }
        holder.downloadButton.setOnClickListener(new NormalDownloadClickListener(this, app, groupPosition, childPosition));
        // App tags are drawn onto the name text after the name is set.
        AppTagDrawableHelper.setAppTags(context, app, holder.appName, false);
    }

    /**
     * Runs the download button action for app by its current state. An existing DownloadInfo is
     * reused when it is still current; otherwise a new one is built from the shared statInfo.
     * slotId is always overwritten, and a rankGroupId of 0 keeps the earlier value.
     */
    void handleDownloadAction(SimpleAppModel app, View v, String slotId, int rankGroupId) {
        if (app != null) {
            DownloadInfo downloadInfo = null;
            DownloadInfo tmpInfo = DownloadProxy.getInstance().getDownloadInfo(app);
            // 判断下载信息对象有效性，无效则重建对象并且清除过时的下载任务
            if (tmpInfo == null || !tmpInfo.needsUpdateFrom(app)) {
                downloadInfo = tmpInfo;
            } else {
                // The outdated download task is deleted and downloadInfo stays null, so the branch
                // below builds a new one from the current model.
                DownloadProxy.getInstance().deleteDownloadInfo(tmpInfo.ticket);
            }

            statInfo.slotId = slotId;
            statInfo.recommendId = app.iconData;
            if (downloadInfo == null) { // 下载信息对象为空，重新创建下载
                statInfo.sourceScene = DisplayUtils.resolveBaseActivityValue(context, statInfo.sourceScene, true);

                if (rankGroupId != 0) {
                    statInfo.rankGroupId = rankGroupId;
                }

                // A fresh DownloadInfo takes the shared statInfo; a reused one only gets it
                // through applyStatInfo below.
                downloadInfo = DownloadInfo.fromAppModel(app, statInfo);
                // 加入状态监听
                if (v instanceof AppStateListener) {
                    if (app != null) {
                        AppStateDispatcher.getInstance().registerListener(app.getPackageName(),
                                (AppStateListener) v);
                    }

                }
            } else {
                // 更换statInfo
                downloadInfo.applyStatInfo(statInfo);
            }

            // The action depends on the app's state. Installed apps are launched or installed;
            // DOWNLOAD, UPDATE, FAIL and ILLEGAL resume; downloading or queued tasks restart;
            // downloaded ones reinstall; PAUSED calls pauseDownload. Install and uninstall in
            // progress only show a toast.
            AppConst.AppState state = AppModelHelper.getAppState(app);
            switch (state) {
                case INSTALLED:
                    DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                    break;
                case DOWNLOAD:
                case UPDATE:
                    // The icon tagged with the download ticket is looked up before the resume and
                    // recycled after it.
                    ImageView icon = (ImageView) rootView.findViewWithTag(downloadInfo.ticket);
                    DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                    ImageRecycleUtils.recycle(icon);
                    break;
                case DOWNLOADING:
                case QUEUING:
                    DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                    break;
                case DOWNLOADED:
                    DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                    break;
                case PAUSED:
                    DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                    break;
                case INSTALLING:
                    Toast.makeText(context, R.string.installing, Toast.LENGTH_SHORT).show();
                    break;
                case UNINSTALLING:
                    Toast.makeText(context, R.string.uninstalling, Toast.LENGTH_SHORT).show();
                    break;
                case FAIL:
                case ILLEGAL:
                    DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {

        DownloadButton downloadBtn = (DownloadButton) rootView.findViewById(R.id.state_app_btn);

        if (downloadBtn == null) {
            return;
        }

        int groupPosition = (Integer) downloadBtn.getTag(R.id.tag_group_position);
        ArrayList<SimpleAppModel> appList = null;
        if (groups == null || groupPosition >= groups.size()) {
            return;
        }
        appList = groupedApps.get(groups.get(groupPosition));

        switch (msg.what) {
        // Event 1016 refreshes every model in that group and redraws the list.
        case 1016: {
            AppModelHelper.refreshModels(appList);
            notifyDataSetChanged();
            break;
        }

        // Event 1009 checks the DownloadInfo ticket against the package names in the group; it
        // returns early when the ticket is empty, and the list is redrawn either way.
        case 1009: {
            DownloadInfo downloadInfo = null;
            if (msg.obj instanceof DownloadInfo) {
                downloadInfo = (DownloadInfo) msg.obj;
                if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.ticket)) {
                    return;
                }
            }
            for (SimpleAppModel app : appList) {
                if (app.getPackageName().equals(downloadInfo.ticket)) {
                    notifyDataSetChanged();
                }
            }
            notifyDataSetChanged();
            break;
        }

        default:
            break;
        }

    }

    /**
     * Maps the child's card type to a view type. Out-of-range positions, null items and any type
     * other than QUALITY give the normal type, so getChildView always gets 0 or 1.
     */
    public int getCardType(int groupPosition, int childPosition) {
        SimpleAppModel.CARD_TYPE cardType = SimpleAppModel.CARD_TYPE.NORMAL;
        if (groupedApps != null && groups != null) {
            if (groupPosition < groups.size()) {
                ArrayList<SimpleAppModel> itemList = this.groupedApps.get(this.groups.get(groupPosition));
                if (itemList != null && childPosition < itemList.size()) {
                    SimpleAppModel item = itemList.get(childPosition);
                    if (item != null) {
                        cardType = item.cardType;
                    }
                }
            }
        }

        if (cardType == SimpleAppModel.CARD_TYPE.NORMAL) {
            return normalViewType;
        } else if (cardType == SimpleAppModel.CARD_TYPE.QUALITY) {
            return qualityViewType;
        } else {
            return normalViewType;
        }
    }

}

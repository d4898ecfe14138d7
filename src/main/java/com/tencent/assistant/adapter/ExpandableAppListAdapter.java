/*
 * Backs an expandable list of installed apps, split into an update group and an other group.
 * setApps merges a new app list into apps and then rebuilds groupKeys and groupedApps, placing
 * recommended apps from priorityMap and finished downloads ahead of the rest. getGroupView and
 * getChildView read those structures, and bindChild attaches the click, download, ignore and
 * expand listeners that change them again. Per-package state lives in SparseArrays keyed by
 * packageName.hashCode(): clickedIds, progressStates and checkedIds.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.wisedownload.WiseDownloadTaskManager;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STExternalInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpandableAppListAdapter extends BaseExpandableListAdapter {

    /**
     * Group ids double as sort keys: setApps sorts groupKeys ascending, so the update group (1) is
     * listed before the other group (2).
     */
    private final int groupUpdate = 1;
    private final int groupOther = 2;
    private final int[] groupIds = new int[] { groupUpdate, groupOther };

    Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private STExternalInfo externalInfo;
    /**
     * Maps appId to a priority. Apps whose appId is a key are treated as recommended: they are
     * forced into the update group and sorted by PriorityComparator.
     */
    Map<Long, Integer> priorityMap;

    /**
     * Group ids present in the current data, in display order; an index into this list is the
     * adapter's group position.
     */
    ArrayList<Integer> groupKeys = new ArrayList<Integer>();
    /**
     * Children of each group id, in display order, rebuilt by setApps.
     */
    LinkedHashMap<Integer, ArrayList<SimpleAppModel>> groupedApps = new LinkedHashMap<Integer, ArrayList<SimpleAppModel>>();

    /**
     * Merged app list that setApps keeps across partial updates; groupedApps is derived from it.
     */
    ArrayList<SimpleAppModel> apps = new ArrayList<SimpleAppModel>();

    public View rootView;

    /**
     * Cleared as a whole by AppItemClickListener and removeFromSelection rather than key by key.
     */
    SparseBooleanArray clickedIds = new SparseBooleanArray();

    /**
     * Keys are packages whose download was started or is running from this list, and values their
     * versionCode. A partial setApps keeps such apps even when the new list omits them.
     */
    public SparseIntArray progressStates = new SparseIntArray();

    /**
     * Keys are packages already placed among the finished rows. This class writes 0 as the value,
     * and only the presence of a key is read.
     */
    public SparseIntArray checkedIds = new SparseIntArray();

    /**
     * Package whose full description is shown; holding a single package means at most one row is
     * expanded at a time.
     */
    String expandedPackage = null;

    /**
     * When true, ignore buttons are hidden and download buttons highlighted, and countExisting
     * asks AppModelHelper for the manage-mode update list.
     */
    public boolean manageMode = false;

    private StatUpdateManageAction statUpdateAction = null;
    private String pushInfo = "";

    private ExposureManager stInfoHelper = null;

    // Update types 1 and 2 both belong to the update group, anything else to the other group
    private int normalizeGroup(int g) {
        // Any other type, including the 0 that groupOf uses when no type is known, falls into the
        // other group.
        switch (g) {
            case groupUpdate:
            case groupOther:
                return groupUpdate;
            default:
                return groupOther;
        }
    }

    public ExpandableAppListAdapter(Context context, View view,
            StatUpdateManageAction statUpdateAction) {
        AstApp.getInstance();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.statUpdateAction = statUpdateAction;
        this.rootView = view;
    }

    public void setExternalInfo(STExternalInfo extInfo, String pushInfo) {
        this.externalInfo = extInfo;
        this.pushInfo = pushInfo;
    }

    public void setPriorityMap(Map<Long, Integer> priorityMap) {
        this.priorityMap = priorityMap;
    }

    /**
     * A null list counts as empty. On the first load, or when isAll is true, the list replaces
     * apps and resets progress and checked state; otherwise it is merged so that rows keep their
     * place.
     */
    public void setApps(List<SimpleAppModel> apps, boolean isAll) {

        List<SimpleAppModel> tmpApps = apps;
        if (tmpApps == null) {
            tmpApps = new ArrayList<SimpleAppModel>();
        }

        if (this.apps.size() == 0 || isAll) {

            this.apps.clear();
            this.apps.addAll(tmpApps);
            if (progressStates != null) {
                progressStates.clear();
            }
            if (checkedIds != null) {
                checkedIds.clear();
            }

        } else {

            // Apps are matched by package hash. Example: with apps [A, B] and a new list [B, C], C
            // is missing, so it is inserted at its index 1, giving [A, C, B]. The removal pass
            // then drops A unless A has an entry in progressStates, leaving [C, B].
            List<Integer> lastHashCodes = new ArrayList<Integer>();
            for (SimpleAppModel app : this.apps) {
                lastHashCodes.add(app.packageName.hashCode());
            }

            List<Integer> hashCodes = new ArrayList<Integer>();
            int i = 0;
            for (SimpleAppModel app : tmpApps) {
                hashCodes.add(app.packageName.hashCode());
                if (!lastHashCodes.contains(app.packageName.hashCode())) {
                    this.apps.add(i, app);
                }
                i++;
            }

            Iterator<SimpleAppModel> iterator = this.apps.iterator();
            while (iterator.hasNext()) {
                SimpleAppModel app = iterator.next();
                if (!hashCodes.contains(app.packageName.hashCode())
                        && !(progressStates != null && progressStates
                                .indexOfKey(app.packageName.hashCode()) >= 0)) {
                    iterator.remove();
                }
            }
        }

        // Both group structures are rebuilt from scratch. map collects each group's finished rows
        // and recommended collects priority apps; both stay out of list until they are prepended
        // below.
        this.groupKeys.clear();
        this.groupedApps.clear();
        LinkedHashMap<Integer, ArrayList<SimpleAppModel>> map = new LinkedHashMap<Integer, ArrayList<SimpleAppModel>>();
        List<SimpleAppModel> recommended = null;
        for (SimpleAppModel app : this.apps) {
            int groupId = groupOf(app);
            if (!groupKeys.contains(groupId)) {
                groupKeys.add(groupId);
            }
            ArrayList<SimpleAppModel> list = groupedApps.get(groupId);
            if (list == null) {
                list = new ArrayList<SimpleAppModel>();
                groupedApps.put(groupId, list);
            }

            AppConst.AppState as = AppModelHelper.getAppState(app);
            boolean isInProgress = progressStates != null
                    && progressStates.indexOfKey(app.packageName.hashCode()) >= 0;
            boolean isChecked = checkedIds != null
                    && checkedIds.indexOfKey(app.packageName.hashCode()) >= 0;

            // Example: a DOWNLOADED app with a progressStates entry and no checkedIds entry stays
            // in its normal place. Without the progressStates entry it moves to the finished rows
            // and is added to checkedIds, and that entry keeps it there on later rebuilds,
            // including once it reaches INSTALLED. An INSTALLED app counts as finished only when
            // it is already in checkedIds.
            boolean isDownloaded = (AppConst.AppState.DOWNLOADED == as)
                    && (!isInProgress || isChecked);
            boolean isInstalling = (AppConst.AppState.INSTALLING == as)
                    && (!isInProgress || isChecked);
            boolean isInstalled = (AppConst.AppState.INSTALLED == as) && isChecked;

            if (isDownloaded || isInstalling || isInstalled) {
                ArrayList<SimpleAppModel> doneList = map.get(groupId);
                if (doneList == null) {
                    doneList = new ArrayList<SimpleAppModel>(5);
                    map.put(groupId, doneList);
                }
                doneList.add(app);
                if (checkedIds != null
                        && checkedIds.indexOfKey(app.packageName.hashCode()) < 0) {
                    checkedIds.put(app.packageName.hashCode(), 0);
                }

            } else if (priorityMap != null && priorityMap.containsKey(app.appId)) {
                if (recommended == null) {
                    recommended = new ArrayList<SimpleAppModel>(4);
                }
                recommended.add(app);

            } else {
                list.add(app);
            }
        }

        // Finished rows go to the front of their own group, ordered by WiseDownloadComparator.
        if (!map.isEmpty()) {
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                ArrayList<SimpleAppModel> list = map.get(key);
                if (!list.isEmpty()) {
                    Collections.sort(list, comparator);
                    groupedApps.get(key).addAll(0, list);
                }
            }
        }

        // Recommended apps are prepended after the finished rows, so the update group reads
        // recommended, then finished, then the rest.
        if (recommended != null) {
            Collections.sort(recommended, new PriorityComparator(this));
            ArrayList<SimpleAppModel> list = groupedApps.get(groupUpdate);
            if (list == null) {
                list = new ArrayList<SimpleAppModel>(5);
                groupedApps.put(groupUpdate, list);
            }
            list.addAll(0, recommended);
        }

        try {
            Collections.sort(groupKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    /**
     * Uses the first update type that AppUpdateInfoEngine reports for the package, or 0 when there
     * is none; a priorityMap entry overrides this with the update group. Example: types [2] give
     * 2, which normalizeGroup maps to the update group; no types give 0, the other group.
     */
    private int groupOf(SimpleAppModel model) {
        List<Integer> types = AppUpdateInfoEngine.getInstance().getUpdateTypes(model.packageName);
        int thisgroup = 0;
        if (types != null && types.size() > 0) {
            thisgroup = types.get(0);
        }
        if (priorityMap != null && priorityMap.containsKey(model.appId)) {
            thisgroup = groupUpdate;
        }
        return normalizeGroup(thisgroup);
    }

    private Comparator<SimpleAppModel> comparator = new WiseDownloadComparator(this);

    public void refresh() {
    }

    /**
     * Clears and nulls the three state arrays; setApps and removeFromSelection test for null
     * before using them.
     */
    public void release() {
        if (clickedIds != null) {
            clickedIds.clear();
            clickedIds = null;
        }
        if (progressStates != null) {
            progressStates.clear();
            progressStates = null;
        }
        if (checkedIds != null) {
            checkedIds.clear();
            checkedIds = null;
        }
    }

    @Override
    public int getGroupCount() {
        return groupKeys != null ? groupKeys.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupedApps != null && groupKeys != null && this.getGroup(groupPosition) != null) {
            Integer groupId = (Integer) this.getGroup(groupPosition);
            ArrayList<SimpleAppModel> arr = groupedApps.get(groupId);
            if (arr != null && !arr.isEmpty()) {
                return arr.size();
            }
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range positions give null instead of throwing; getChildrenCount, getChild and
        // groupIdAt rely on this.
        return groupPosition >= 0 && groupPosition < groupKeys.size() ? groupKeys
                .get(groupPosition) : null;
    }

    private int groupIdAt(int groupPosition) {
        Object g = getGroup(groupPosition);
        // -1 matches no group id, so getGroupTitle returns null and getStatPage picks the
        // other-group page.
        return g != null ? (Integer) g : -1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupedApps != null && groupKeys != null && this.getGroup(groupPosition) != null) {
            ArrayList<SimpleAppModel> arr = groupedApps.get(this.getGroup(groupPosition));
            if (arr != null && arr.size() > childPosition) {
                return arr.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        GroupViewHolder holder = null;
        View groupView = null;
        // A recycled view is reused only when its tag is a GroupViewHolder; any other view is
        // replaced by a newly inflated one.
        if (convertView != null && convertView.getTag() instanceof GroupViewHolder) {
            holder = (GroupViewHolder) convertView.getTag();
            groupView = convertView;

        } else {
            groupView = inflater.inflate(R.layout.group_item11, null);
            holder = new GroupViewHolder(this);
            holder.root = groupView;
            holder.rootLayout = (RelativeLayout) groupView.findViewById(R.id.root_layout);
            holder.titleView = (TextView) groupView.findViewById(R.id.group_title);
            holder.countView = (TextView) groupView.findViewById(R.id.group_update_count);

            groupView.setTag(holder);
        }

        String[] titles = getGroupTitle(groupIdAt(groupPosition));
        if (titles != null) {
            holder.titleView.setText(titles[0]);
            holder.countView.setText(" " + titles[1]);
        }

        return groupView;
    }

    /**
     * Returns the group's label and its count in parentheses, or null for an unknown key. Example:
     * an update group holding three apps, two of which appear in AppModelHelper's update list,
     * gives the count (2).
     */
    public String[] getGroupTitle(int groupKey) {

        String[] titles = null;
        int count = 0;
        if (groupKey == groupUpdate) {
            if (groupedApps.get(groupKey) != null) {
                count = countExisting(groupedApps.get(groupKey));
            }
            titles = new String[] { context.getResources().getString(R.string.need_update),
                    "(" + count + ")" };
        } else if (groupKey == groupOther) {
            if (groupedApps.get(groupKey) != null) {
                count = countExisting(groupedApps.get(groupKey));
            }
            titles = new String[] { context.getResources().getString(R.string.other_software),
                    "(" + count + ")" };
        }
        return titles;
    }

    /**
     * Counts the list entries whose package hash also occurs in the current update list; a null or
     * empty list, or no update models, gives 0.
     */
    private int countExisting(List<SimpleAppModel> list) {
        int count = 0;
        if (list != null && !list.isEmpty()) {
            List<SimpleAppModel> updateApps = AppModelHelper.getUpdateModels(manageMode);
            if (updateApps != null && !updateApps.isEmpty()) {
                List<Integer> updateHashCodes = new ArrayList<Integer>();
                for (SimpleAppModel updateApp : updateApps) {
                    updateHashCodes.add(updateApp.packageName.hashCode());
                }

                for (SimpleAppModel app : list) {
                    if (updateHashCodes.contains(app.packageName.hashCode())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // getChild may return null, and buildStInfo then returns null; the item view is still
        // returned, just left unbound.
        SimpleAppModel app = (SimpleAppModel) this.getChild(groupPosition, childPosition);

        Pair pair = AppItemHelper.getOrCreateItemView(context, inflater,
                convertView, 1);
        AppUpdateItemHolder holder = (AppUpdateItemHolder) pair.second;
        View itemView = (View) pair.first;
        STInfoV2 stInfo = buildStInfo(app, groupPosition, childPosition);
        if (app != null) {
            bindChild(holder, app, groupPosition, childPosition, stInfo);
        }

        return itemView;
    }

    /**
     * Update-group rows use page "04" and every other row uses "05", each with the child position
     * appended.
     */
    private String getStatPage(int groupPosition, int childPosition) {
        int stPage = groupIdAt(groupPosition);
        return stPage == groupUpdate ? STInfoUtils.appendIndex("04", childPosition)
                : STInfoUtils.appendIndex("05", childPosition);
    }

    private void bindChild(AppUpdateItemHolder holder, final SimpleAppModel app, final int groupPosition,
            final int childPosition, final STInfoV2 stInfo) {

        if (holder == null || app == null) {
            return;
        }

        // Listeners are recreated on every bind because rows are recycled and each listener
        // captures this row's app and positions.
        holder.rootView.setOnClickListener(new ItemClickListener(this, app, stInfo));
        AppItemHelper.bindItem(context, holder, app, stInfo);

        AppConst.AppState as = AppModelHelper.getAppState(app);

        // The ignore button is offered only for apps that are not installed, outside manage mode;
        // its listener passes the current positions on to removeApp.
        if (as == AppConst.AppState.INSTALLED || manageMode) {
            holder.ignoreButton.setVisibility(View.GONE);
        } else {
            holder.ignoreButton.setVisibility(View.VISIBLE);
            holder.ignoreButton.setOnClickListener(new IgnoreClickListener(this, app, groupPosition, childPosition, stInfo));
        }

        // The highlight is changed only when it differs from manageMode.
        if (manageMode && !holder.downloadButton.isHighlighted) {
            holder.downloadButton.setHighlighted();
        } else if (!manageMode && holder.downloadButton.isHighlighted) {
            holder.downloadButton.reset();
        }

        // Queued, running, installing or auto-download apps are recorded in progressStates, so a
        // later partial setApps keeps them and does not move them among the finished rows.
        boolean isAutoDownload = WiseDownloadTaskManager.isInAutoDownloadList(app.packageName);
        if (as == AppConst.AppState.QUEUING || as == AppConst.AppState.DOWNLOADING
                || as == AppConst.AppState.INSTALLING || isAutoDownload) {
            progressStates.put(app.packageName.hashCode(), app.versionCode);
        }

        String app_introduction = app.description;
        if (TextUtils.isEmpty(app_introduction)) {
            holder.descriptionLayout.setVisibility(View.GONE);
        } else {
            String text = "\n" + app_introduction;
            String noty = String.format(context.getResources().getString(
                    R.string.notification_template), text);

            holder.descriptionFull.setText(noty);

            // The brief text puts the formatted description on one line: it turns CRLF into LF,
            // merges double breaks and then removes every remaining line break.
            String name = noty.replaceAll("\r\n", "\n").replaceAll("\n\n", "\n").replace("\n", "");

            holder.descriptionLayout.setVisibility(View.VISIBLE);
            AppItemClickListener clickListener = new AppItemClickListener(this, app, holder,
                    stInfo);
            holder.descriptionLayout.setOnClickListener(clickListener);

            // The appId tag lets ExposeCallback ignore callbacks meant for an app that this
            // recycled row no longer shows.
            holder.descriptionBrief.setTag(Long.valueOf(app.appId));
            holder.descriptionBrief.setListener(new ExposeCallback(this, holder, app.appId));
            holder.descriptionBrief.setText(name);

            if (expandedPackage != null && expandedPackage.equals(app.packageName)) {
                holder.descriptionFull.setVisibility(View.VISIBLE);
                holder.descriptionBrief.setVisibility(View.GONE);
                holder.expandArrow
                        .setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
            } else {
                holder.descriptionBrief.setVisibility(View.VISIBLE);
                holder.descriptionFull.setVisibility(View.GONE);
                holder.expandArrow.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.arrow_down));
            }
        }

        StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
        // The listener receives the state read at bind time, which is what its getStInfo reports.
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, app, statInfo, holder,
                groupPosition, childPosition, as, stInfo));
    }

    /**
     * When the app has an entry, all of clickedIds is cleared, not just this app's key.
     */
    void removeFromSelection(SimpleAppModel app) {
        if (clickedIds != null && app != null && app.packageName != null
                && clickedIds.indexOfKey(app.packageName.hashCode()) >= 0) {
            clickedIds.clear();
        }
    }

    /**
     * Counts the visit in statUpdateAction and passes the model under the "simpleModeInfo" extra.
     */
    void openDetail(SimpleAppModel app) {
        statUpdateAction.detailCount++;
        Intent intent = new Intent(context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        context.startActivity(intent);
    }

    /**
     * Handles the ignore action. When addIgnoredApp returns false, the row at childPosition is
     * removed from its group, and the group key too if the group is now empty. In every case the
     * app leaves apps, the selection and progressStates, and the list is redrawn.
     */
    final void removeApp(SimpleAppModel app, int groupPosition, int childPosition) {
        if (app != null) {
            statUpdateAction.ignoreCount++;
            if (!AppUpdateInfoEngine.getInstance().addIgnoredApp(app)) {
                ArrayList<SimpleAppModel> arr = groupedApps.get(this.getGroup(groupPosition));
                if (arr != null) {
                    if (arr.size() > childPosition) {
                        arr.remove(childPosition);
                    }
                }
                if (this.getGroup(groupPosition) != null) {
                    Integer groupId = (Integer) this.getGroup(groupPosition);
                    ArrayList<SimpleAppModel> rgs = groupedApps.get(groupId);
                    if (rgs == null || rgs.isEmpty()) {
                        // groupPosition is an int, so this removes by index, not by value.
                        groupKeys.remove(groupPosition);
                    }
                }
            }

            removeFromSelection(app);
            apps.remove(app);
            progressStates.delete(app.packageName.hashCode());

            notifyDataSetChanged();

            // The explanatory dialog appears at most once, since the setting is disabled before
            // the dialog is shown; it uses the activity given to setActivity.
            if (SettingsManager.getInstance().shouldRecordInstallUpdate()) {
                SettingsManager.getInstance().disableInstallUpdateRecord();

                AppConst.OneBtnDialogInfo dinfo = new HotwordClickListener(this);
                dinfo.titleRes = context.getResources().getString(R.string.ignore_update_title);
                dinfo.contentRes = context.getResources().getString(R.string.ignore_update_tips);

                DialogUtils.showOneBtnDialogInActivity(activity, dinfo);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public List<SimpleAppModel> getApps() {
        return apps;
    }

    /**
     * Builds a row's statistics record from its page code and state code, then adds the external
     * info and push info set by setExternalInfo. The record is reported to the lazily created
     * ExposureManager on every call, so each bind of a child view records an exposure.
     */
    private STInfoV2 buildStInfo(SimpleAppModel app, int groupPosition, int childPosition) {
        if (app == null)
            return null;

        if (stInfoHelper == null) {
            stInfoHelper = new ExposureManager();
        }
        AppConst.AppState as = AppModelHelper.getAppState(app);
        String pageInfo = getStatPage(groupPosition, childPosition);
        String appStatus = STInfoUtils.getAppStatusCode(as);
        STInfoV2 newSTInfo = STInfoBuilder.buildSTInfo(context, app, pageInfo, 100,
                appStatus);

        if (newSTInfo != null) {
            newSTInfo.updateWithExternalPara(externalInfo);
            newSTInfo.pushInfo = pushInfo;
        }

        stInfoHelper.exposure(newSTInfo);
        return newSTInfo;
    }

    public void enableManageMode() {
        manageMode = true;
    }

    public void disableManageMode() {
        manageMode = false;
    }
}

/*
 * Lists apps whose updates are set aside. Each row is built by AppItemHelper, with an action
 * button, an expandable description and an exposure record. updateList merges a new list into the
 * current one, matching apps by package-name hash code: new apps are inserted, and apps no longer
 * present are dropped unless stateMap marks them as queued, downloading, downloaded or installing.
 * stateMap is filled while rows are bound, so what updateList keeps depends on which rows have
 * been shown. ignoreApp takes one entry out of the engine, the list and stateMap; release clears
 * and nulls the shared state.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUpdateIgnoreListAdapter extends BaseAdapter {
    private ArrayList<SimpleAppModel> apps = new ArrayList();
    /**
     * Keyed by package-name hash; clearChecked empties it whenever the given app is in it.
     */
    SparseBooleanArray checkedState = new SparseBooleanArray();
    Context context;
    /**
     * Only the row whose package equals this shows its full description.
     */
    String expandedPackage;
    private String filterKey = null;
    private final int MAX_COUNT = 10;
    public View headerView;
    private LayoutInflater inflater;
    public AppInfoPopupWindow popupWindow;
    private final int ITEM_STYLE = 2;
    private ExposureManager stExposureHelper = null;
    /**
     * Maps package-name hash to versionCode for apps bound while queued, downloading, downloaded
     * or installing; updateList keeps these even when they are missing from a new list.
     */
    public SparseIntArray stateMap = new SparseIntArray();
    private AstApp app;

    /**
     * Rejecting entries without a package name lets later code call packageName.hashCode() without
     * a check.
     */
    private boolean isValid(SimpleAppModel simpleAppModel) {
        if (simpleAppModel == null || TextUtils.isEmpty(simpleAppModel.packageName)) {
            return false;
        }
        return true;
    }

    public AppUpdateIgnoreListAdapter(Context context, View view, StatUpdateManageAction statUpdateManageAction) {
        this.app = AstApp.getInstance();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.manageAction = statUpdateManageAction;
        this.headerView = view;
    }

    public void setFilterKey(String key) {
        this.filterKey = key;
    }

    /**
     * A null or empty list changes nothing, not even with clearAll. The list is replaced when it
     * is empty or clearAll is set; otherwise it is merged.
     */
    public void updateList(List<SimpleAppModel> newlist, boolean clearAll) {
        int i = 0;
        if (newlist != null && newlist.size() > 0) {
            if (this.apps.size() == 0 || clearAll) {
                this.apps.clear();
                for (SimpleAppModel simpleAppModel : newlist) {
                    if (isValid(simpleAppModel)) {
                        this.apps.add(simpleAppModel);
                    }
                }
            } else {
                List<Integer> appids = new ArrayList();
                Iterator it = this.apps.iterator();
                while (it.hasNext()) {
                    appids.add(Integer.valueOf(((SimpleAppModel) it.next()).packageName.hashCode()));
                }
                List<Integer> newAppids = new ArrayList();
                // i counts every entry of newlist, invalid ones included, so a new app goes in at
                // its own index within newlist. Example: apps [A, B] and newlist [C, A, D] give
                // [C, A, B], then [C, A, D, B]; B is then removed unless stateMap holds it,
                // leaving [C, A, D].
                for (SimpleAppModel newApp : newlist) {
                    if (isValid(newApp)) {
                        newAppids.add(Integer.valueOf(newApp.packageName.hashCode()));
                    }
                    if (isValid(newApp) && !appids.contains(Integer.valueOf(newApp.packageName.hashCode()))) {
                        this.apps.add(i, newApp);
                    }
                    i++;
                }
                // Removal goes through the iterator so the list can shrink while it is walked.
                it = this.apps.iterator();
                while (it.hasNext()) {
                    SimpleAppModel simpleAppModel = (SimpleAppModel) it.next();
                    if (!newAppids.contains(Integer.valueOf(simpleAppModel.packageName.hashCode()))) {
                        // Apps still being downloaded or installed are kept
                        boolean unChange = false;
                        if (this.stateMap != null && this.stateMap.indexOfKey(simpleAppModel.packageName.hashCode()) >= 0) {
                            unChange = true;
                        }
                        if (!unChange) {
                            it.remove();
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public void release() {
        if (this.checkedState != null) {
            this.checkedState.clear();
            this.checkedState = null;
        }
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        if (this.stateMap != null) {
            this.stateMap.clear();
            this.stateMap = null;
        }
    }

    @Override
    public int getCount() {
        return this.apps != null ? this.apps.size() : 0;
    }

    @Override
    public SimpleAppModel getItem(int position) {
        return this.apps != null ? (SimpleAppModel) this.apps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The helper returns the row view as first and its holder as second; style 2 is passed for
        // this list.
        Pair ret = AppItemHelper.getOrCreateItemView(this.context, this.inflater, convertView, 2);
        AppUpdateItemHolder holder = (AppUpdateItemHolder) ret.second;
        View retView = (View) ret.first;
        bindViewHolder(holder, position);
        return retView;
    }

    private String getSlotKey(int position) {
        return STInfoUtils.buildSlotId("03_", position);
    }

    private void bindViewHolder(AppUpdateItemHolder holder, int position) {
        SimpleAppModel model = getItem(position);
        if (holder != null && model != null) {
            // Building the stat info also records an exposure, so each bind reports one.
            STInfoV2 stInfo = buildStInfo(model, position);
            holder.rootLayout.setOnClickListener(new IgnoredAppClickListener(this, model, stInfo));
            AppItemHelper.bindItem(this.context, holder, model, stInfo);
            AppState state = AppModelHelper.getAppState(model);
            // Installed apps get no action button; every other state shows it with its own click
            // listener.
            if (state == AppState.INSTALLED) {
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setOnClickListener(new ActionClickListener(this, model, stInfo));
            }
            if (state == AppState.QUEUING || state == AppState.DOWNLOADING || state == AppState.DOWNLOADED || state == AppState.INSTALLING) {
                this.stateMap.put(model.packageName.hashCode(), model.versionCode);
            }
            // With no description, the description area is hidden and the rest of the binding is
            // skipped.
            String content = model.description;
            if (TextUtils.isEmpty(content)) {
                holder.descriptionLayout.setVisibility(View.GONE);
                return;
            }
            content = String.format(this.context.getResources().getString(2131362291), new Object[]{"\n" + content});
            holder.fullDescription.setText(content);
            // Makes the collapsed text a single line. Example: "a\r\n\r\nb" becomes "a\n\nb", then
            // "a\nb", then "ab".
            String shortText = content.replaceAll("\r\n", "\n").replaceAll("\n\n", "\n").replace("\n", "");
            holder.descriptionLayout.setVisibility(View.VISIBLE);
            holder.descriptionLayout.setOnClickListener(new AppUpdateIgnoreClickListener(this, model, holder, stInfo));
            holder.shortDescription.setTag(Long.valueOf(model.appId));
            holder.shortDescription.setListener(new IgnoreItemStateListener(this, holder, model.appId));
            holder.shortDescription.setText(shortText);
            // Rows other than the expanded package show the short text and the collapsed icon; the
            // expanded one shows the full text and the other icon.
            if (this.expandedPackage == null || !this.expandedPackage.equals(model.packageName)) {
                holder.shortDescription.setVisibility(View.VISIBLE);
                holder.fullDescription.setVisibility(View.GONE);
                holder.expandIcon.setImageDrawable(this.context.getResources().getDrawable(2130837990));
                return;
            }
            holder.fullDescription.setVisibility(View.VISIBLE);
            holder.shortDescription.setVisibility(View.GONE);
            holder.expandIcon.setImageDrawable(this.context.getResources().getDrawable(2130837948));
        }
    }

    /**
     * If this app is checked, every checked entry is cleared, not just its own.
     */
    private void clearChecked(SimpleAppModel model) {
        if (this.checkedState.indexOfKey(model.packageName.hashCode()) >= 0) {
            this.checkedState.clear();
        }
    }

    /**
     * Counts the click on the shared statistics action before opening the detail screen with the
     * model in the "simpleModeInfo" extra.
     */
    final void openDetail(SimpleAppModel ad) {
        this.manageAction.detailClickCount++;
        Intent intent = new Intent(this.context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", ad);
        this.context.startActivity(intent);
    }

    /**
     * Passes the app to the engine's removeIgnoredApp, then drops it from the checked state, the
     * list and stateMap before refreshing.
     */
    final void ignoreApp(SimpleAppModel ad) {
        if (ad != null) {
            AppUpdateInfoEngine.getInstance().removeIgnoredApp(ad);
            clearChecked(ad);
            this.apps.remove(ad);
            this.stateMap.delete(ad.packageName.hashCode());
            notifyDataSetChanged();
        }
    }

    /**
     * Supplied by the constructor; openDetail increments its detail-click count.
     */
    private StatUpdateManageAction manageAction = null;

    /**
     * Returns null for a null model; otherwise it builds info for page 100 with slot "03_" plus
     * the position and a status string from the app state, and sends it to the lazily created
     * ExposureManager.
     */
    private STInfoV2 buildStInfo(SimpleAppModel model, int position) {
        if (model == null) {
            return null;
        }
        if (this.stExposureHelper == null) {
            this.stExposureHelper = new ExposureManager();
        }
        AppState appState = AppModelHelper.getAppState(model);
        String slot = getSlotKey(position);
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, model, slot, 100, STInfoUtils.getAppStatusString(appState, model));
        this.stExposureHelper.exposure(stInfo);
        return stInfo;
    }
}

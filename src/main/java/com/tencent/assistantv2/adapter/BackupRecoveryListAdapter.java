/*
 * Shows backup and recovery apps as a checklist of icon, name, size and a selection flag. A
 * parallel selection list is kept alongside a running selected count and total size. setItems
 * replaces the apps, marks every one selected, and takes the starting count and size from the
 * caller. toggleSelection flips one app, adjusts the count and size by that app's fileSize,
 * redraws and reports a stat. Callers read the result through getSelectedCount, getTotalSize and
 * getSelections.
 */
package com.tencent.assistantv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class BackupRecoveryListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SimpleAppModel> items = new ArrayList<SimpleAppModel>();
    /**
     * Parallel to items, index for index; setItems rebuilds both together so their lengths match.
     */
    private ArrayList<Boolean> selections = new ArrayList<Boolean>();
    /**
     * selectedCount and totalSize are never recomputed from the list. setItems takes them as
     * given, and toggleSelection only adds or subtracts one app's values.
     */
    private int selectedCount;
    private long totalSize;

    public BackupRecoveryListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Every app starts selected, so i and j are expected to be the count and combined size of the
     * whole list.
     */
    public void setItems(List<SimpleAppModel> list, int i, long j) {
        this.items.clear();
        this.items.addAll(list);
        this.selections.clear();
        for (int k = 0; k < list.size(); k++) {
            this.selections.add(true);
        }
        this.selectedCount = i;
        this.totalSize = j;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackupItemHolder backupItemHolder;
        // A recycled row is assumed to carry the BackupItemHolder stored when it was inflated.
        if (convertView == null) {
            backupItemHolder = new BackupItemHolder(this);
            View itemView = this.inflater.inflate(R.layout.backup_recovery_listitem, null);
            backupItemHolder.iconView = (TXImageView) itemView.findViewById(R.id.pkg_icon);
            backupItemHolder.nameView = (TextView) itemView.findViewById(R.id.app_name);
            backupItemHolder.sizeView = (TextView) itemView.findViewById(R.id.pkg_size);
            backupItemHolder.selectFlagView = (ImageView) itemView.findViewById(R.id.backup_flag_img);
            itemView.setTag(backupItemHolder);
            convertView = itemView;
        } else {
            backupItemHolder = (BackupItemHolder) convertView.getTag();
        }
        // Slot ids are 1-based, e.g. position 0 gets "03_" plus the three-digit form of 1.
        convertView.setTag(R.id.tma_st_slot_tag, buildStatId(position));
        bindView(backupItemHolder, position);
        return convertView;
    }

    private String buildStatId(int i) {
        return "03_" + StringUtils.formatThreeDigits(i + 1);
    }

    private void bindView(BackupItemHolder backupItemHolder, int i) {
        SimpleAppModel simpleAppModel = this.items.get(i);
        backupItemHolder.iconView.updateImageView(simpleAppModel.iconUrl, R.drawable.icon_aurora, TXImageViewType.NETWORK_IMAGE_ICON);
        backupItemHolder.nameView.setText(simpleAppModel.appName);
        backupItemHolder.sizeView.setText(StorageSizeFormatter.formatSize(simpleAppModel.fileSize));
        // The flag image's selected state mirrors the selection list, so it is re-applied on every
        // bind, including recycled rows.
        backupItemHolder.selectFlagView.setSelected(this.selections.get(i).booleanValue());
    }

    /**
     * Example: a selected app of 2048 bytes with count 3 and total 5000 becomes unselected,
     * leaving count 2 and total 2952. Deselecting reports action 1226 and selecting reports 1225,
     * only when the context is a BaseActivity.
     */
    public void toggleSelection(int i) {
        SimpleAppModel simpleAppModel = this.items.get(i);
        byte[] bArr = simpleAppModel != null ? simpleAppModel.rawData : null;
        boolean wasSelected = this.selections.get(i).booleanValue();
        this.selections.set(i, !wasSelected);
        if (wasSelected) {
            this.selectedCount--;
            this.totalSize -= this.items.get(i).fileSize;
        } else {
            this.selectedCount++;
            this.totalSize = this.items.get(i).fileSize + this.totalSize;
        }
        notifyDataSetChanged();
        if (this.context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) this.context;
            int defaultPageTag = baseActivity.getDefaultPageTag();
            int pageTagName = baseActivity.getPageTagName();
            int actionId = wasSelected ? 1226 : 1225;
            STInfoV2 stInfo = new STInfoV2(defaultPageTag, buildStatId(i), pageTagName, "-1", actionId);
            if (simpleAppModel != null) {
                stInfo.extraData = simpleAppModel.packageName + "|" + simpleAppModel.versionCode;
                stInfo.updateWithSimpleAppModel(simpleAppModel);
            }
            StatReporter.reportSTInfo(stInfo);
        }
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    /**
     * Returns the adapter's own list rather than a copy, so any change made through it also
     * changes what bindView shows.
     */
    public ArrayList<Boolean> getSelections() {
        return this.selections;
    }
}

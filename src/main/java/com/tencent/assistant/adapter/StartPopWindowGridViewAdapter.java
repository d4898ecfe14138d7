/*
 * Shows a grid of apps, each with a check mark, all selected after setData. It also keeps the
 * count and total file size of the selection. The caller supplies the starting count and size.
 * toggleSelection flips one item's flag, adjusts the two totals by that app's file size, redraws
 * and reports a stat for the change.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class StartPopWindowGridViewAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<SimpleAppModel> models = new ArrayList<>();
    /**
     * Matched to models by index; setData rebuilds both lists together so they stay the same
     * length.
     */
    private ArrayList<Boolean> selectedFlags = new ArrayList<>();
    private int selectedCount;
    /**
     * Running totals start from the values given to setData and change only through
     * toggleSelection; the adapter never recomputes them from the flags.
     */
    private long selectedSize;

    public StartPopWindowGridViewAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
    }

    /**
     * Every item starts selected, but the count and size come from the caller and are not derived
     * from data, so the caller must pass totals that match.
     */
    public void setData(List<SimpleAppModel> data, int selectedCount2, long selectedSize2) {
        this.models.clear();
        this.models.addAll(data);
        this.selectedFlags.clear();
        for (int i = 0; i < data.size(); i++) {
            this.selectedFlags.add(true);
        }
        this.selectedCount = selectedCount2;
        this.selectedSize = selectedSize2;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.models.size();
    }

    @Override
    public Object getItem(int position) {
        return this.models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        if (convertView == null) {
            holder = new GridItemHolder(this);
            convertView = this.inflater.inflate(2130903287, null);
            holder.iconView = (TXImageView) convertView.findViewById(2131165675);
            holder.titleView = (TextView) convertView.findViewById(2131165818);
            holder.subtitleView = (TextView) convertView.findViewById(2131166168);
            holder.checkView = (ImageView) convertView.findViewById(2131166167);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // The slot id rides on a keyed tag so the plain tag stays the holder.
        convertView.setTag(2131165253, getSlotId(position));
        bindItem(holder, position);
        return convertView;
    }

    private String getSlotId(int position) {
        // The position is made one-based before it is formatted and prefixed with "03_".
        return "03_" + StringUtils.formatThreeDigits(position + 1);
    }

    private void bindItem(GridItemHolder holder, int position) {
        SimpleAppModel model = this.models.get(position);
        holder.iconView.updateImageView(model.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        holder.titleView.setText(model.appName);
        holder.subtitleView.setText(StorageSizeFormatter.formatSize(model.fileSize));
        // The check mark's selected state mirrors this position's flag.
        holder.checkView.setSelected(this.selectedFlags.get(position).booleanValue());
    }

    /**
     * Flipping a selected app with fileSize 5000 when the totals are 3 and 12000 leaves 2 and
     * 7000, and selecting it again restores them. A deselect reports scene 1226 and a select
     * reports 1225, with extra data "packageName|versionCode".
     */
    public void toggleSelection(int position) {
        SimpleAppModel model = this.models.get(position);
        boolean isSelected = this.selectedFlags.get(position).booleanValue();
        this.selectedFlags.set(position, !isSelected);
        if (isSelected) {
            this.selectedCount--;
            this.selectedSize -= this.models.get(position).fileSize;
        } else {
            this.selectedCount++;
            this.selectedSize += this.models.get(position).fileSize;
        }
        notifyDataSetChanged();
        int scene = isSelected ? 1226 : 1225;
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, scene);
        if (stInfo != null) {
            stInfo.extraData = model != null ? model.packageName + "|" + model.versionCode : "";
            stInfo.slotId = getSlotId(position);
            stInfo.updateWithSimpleAppModel(model);
            StatReporter.reportSTInfo(stInfo);
        }
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    public long getSelectedSize() {
        return this.selectedSize;
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes alter the grid's
     * state without changing the count or size totals.
     */
    public ArrayList<Boolean> getSelectedFlags() {
        return this.selectedFlags;
    }
}

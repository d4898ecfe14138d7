/*
 * Lists special topic groups taken from a map's keys, one row each with an icon, a title and an
 * optional arrow. Each getView call reports an exposure with the group id as the SPECIAL content
 * id. It then passes the same stat info to the row's click listener, which finds the group through
 * a keyed tag.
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
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecialTopicAdapter extends BaseAdapter {
    Context context;
    private ExposureManager exposureHelper = new ExposureManager();
    private List<AppGroupInfo> groups = new ArrayList<>();
    private LayoutInflater inflater;

    public SpecialTopicAdapter(Context context2, Map<AppGroupInfo, ArrayList<SimpleAppModel>> appMap) {
        this.context = context2;
        updateGroups(appMap, true);
        this.inflater = LayoutInflater.from(context2);
    }

    /**
     * A null or empty map is ignored. Only the keys are kept and the app lists are dropped. The
     * order of the rows follows the map's own key iteration order.
     */
    public void updateGroups(Map<AppGroupInfo, ArrayList<SimpleAppModel>> appMap, boolean clear) {
        if (appMap != null && appMap.size() != 0) {
            if (clear) {
                this.groups.clear();
            }
            this.groups.addAll(new ArrayList<>(appMap.keySet()));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    public int getGroupCount() {
        if (this.groups != null) {
            return this.groups.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so a position outside the list throws as ArrayList.get does.
        return this.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppGroupHolder holder = null;
        AppGroupInfo groupInfo = this.groups.get(position);
        if (groupInfo == null) {
            return null;
        }
        // The exposure is built and sent before any view work, so it is reported on every bind,
        // including rebinds while scrolling.
        STInfoV2 exposureStInfo = STInfoBuilder.buildSTInfo(this.context, 100);
        if (exposureStInfo != null) {
            exposureStInfo.slotId = getSlotId(position);
            exposureStInfo.updateContentId(STCommonInfo.ContentIdType.SPECIAL, String.valueOf(groupInfo.groupId));
        }
        this.exposureHelper.exposureSpecialTopic(exposureStInfo);
        // A fresh view has no holder yet, and the holder is then built from its child views and
        // stored as the plain tag.
        if (convertView != null) {
            holder = (AppGroupHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(2130903239, null);
        }
        if (holder == null) {
            holder = new AppGroupHolder();
            holder.iconView = (TXImageView) convertView.findViewById(2131166051);
            holder.nameView = (TextView) convertView.findViewById(2131166052);
            holder.arrowView = (ImageView) convertView.findViewById(2131166054);
            holder.groupInfo = groupInfo;
            convertView.setTag(holder);
        }
        // Only flag 1 shows the arrow; INVISIBLE keeps its space so titles stay aligned.
        if (groupInfo.flag == 1) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        holder.iconView.updateImageView(groupInfo.imageUrl, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
        holder.nameView.setText(groupInfo.title);
        // The group rides on a keyed tag; the listener gets the stat info built above for this
        // position.
        convertView.setTag(2131165257, groupInfo);
        convertView.setOnClickListener(new SpecialTopicClickListener(this, exposureStInfo));
        return convertView;
    }

    private String getSlotId(int position) {
        return STInfoUtils.appendIndex("03", position);
    }
}

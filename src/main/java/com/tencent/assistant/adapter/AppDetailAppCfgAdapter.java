/*
 * Shows AppExCfg entries as an icon with a label. The icon loads from the item's URL with a
 * placeholder chosen by item type, over a rounded background. The background color comes from the
 * item's color string, or from a per-type default color resource when that string is empty or
 * rejected. setData replaces the whole list, but only when given a non-null list.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.RoundRectDrawable;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.AppExCfg;
import com.tencent.assistant.utils.DisplayUtils;

import java.util.ArrayList;

public class AppDetailAppCfgAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList<AppExCfg> items = new ArrayList();
    private Context context;

    public AppDetailAppCfgAdapter(Context context, View extraView) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null list is ignored, so the current items stay and no refresh happens.
     */
    public void setData(ArrayList<AppExCfg> data) {
        if (data != null) {
            this.items.clear();
            this.items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; on a non-empty list an out-of-range position throws
        // from ArrayList.get.
        if (this.items == null || this.items.size() == 0) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppCfgViewHolder holder = null;
        // A recycled view is reused through its plain tag holder; a view without one is replaced
        // by a fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            holder = new AppCfgViewHolder(this);
            view = this.inflater.inflate(2130903103, null);
            holder.icon = (TXImageView) view.findViewById(2131165556);
            holder.label = (TextView) view.findViewById(2131165557);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AppCfgViewHolder) view.getTag();
        }
        // An out-of-range position passes null, and bindItem then changes nothing on the view.
        bindItem(holder, (this.items == null || position < 0 || position >= this.items.size()) ? null : (AppExCfg) this.items.get(position));
        return view;
    }

    private void bindItem(AppCfgViewHolder holder, AppExCfg item) {
        if (holder != null && item != null) {
            // Types 1 to 4 each pair a placeholder image with a default background color; any
            // other type uses the same pair as type 1.
            switch (item.type) {
                case 1:
                    holder.icon.updateImageView(item.iconUrl, 2130837978, TXImageViewType.NETWORK_IMAGE_ICON);
                    setRoundBackground(holder.icon, item.bgColor, 2131230760);
                    break;
                case 2:
                    holder.icon.updateImageView(item.iconUrl, 2130837973, TXImageViewType.NETWORK_IMAGE_ICON);
                    setRoundBackground(holder.icon, item.bgColor, 2131230761);
                    break;
                case 3:
                    holder.icon.updateImageView(item.iconUrl, 2130837975, TXImageViewType.NETWORK_IMAGE_ICON);
                    setRoundBackground(holder.icon, item.bgColor, 2131230762);
                    break;
                case 4:
                    holder.icon.updateImageView(item.iconUrl, 2130837991, TXImageViewType.NETWORK_IMAGE_ICON);
                    setRoundBackground(holder.icon, item.bgColor, 2131230763);
                    break;
                default:
                    holder.icon.updateImageView(item.iconUrl, 2130837978, TXImageViewType.NETWORK_IMAGE_ICON);
                    setRoundBackground(holder.icon, item.bgColor, 2131230760);
                    break;
            }
            holder.label.setText(item.name);
        }
    }

    /**
     * Draws a round-rect background with a 44 dp radius. A color string that the drawable rejects
     * with IllegalArgumentException falls back to the default color resource, just as an empty one
     * does.
     */
    private void setRoundBackground(ImageView imageView, String color, int defaultColorId) {
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(this.context);
        roundRectDrawable.setRadius(DisplayUtils.dipToPx(this.context, 44.0f));
        if (TextUtils.isEmpty(color)) {
            roundRectDrawable.setColor(defaultColorId);
        } else {
            try {
                roundRectDrawable.setColor(color);
            } catch (IllegalArgumentException e) {
                roundRectDrawable.setColor(defaultColorId);
            }
        }
        imageView.setBackgroundDrawable(roundRectDrawable);
    }
}

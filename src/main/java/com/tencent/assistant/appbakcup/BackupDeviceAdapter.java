/*
 * Adapts a list of BackupDevice records to ListView rows, each showing the device name (or a fixed
 * fallback label when the name is empty), its formatted backup time, an arrow icon and a progress
 * bar. The selectedPosition field, starting at -1, picks the one row whose progress bar is
 * visible. Each bound row gets a DeviceItemClickListener that holds this adapter, the device, its
 * bar and its position. selectedPosition and callback are left package-private, unlike the other
 * fields.
 */
package com.tencent.assistant.appbakcup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.protocol.jce.BackupDevice;
import com.tencent.assistant.utils.DateUtils;

import java.util.ArrayList;

public class BackupDeviceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BackupDevice> deviceList;
    int selectedPosition;
    BackupDeviceCallback callback;

    /** No row is picked yet, so no progress bar shows. */
    public BackupDeviceAdapter(Context context, ArrayList<BackupDevice> deviceList, BackupDeviceCallback callback) {
        this.context = context;
        this.deviceList = deviceList;
        this.callback = callback;
        this.selectedPosition = -1;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return this.deviceList == null ? 0 : this.deviceList.size();
    }

    @Override
    public BackupDevice getItem(int position) {
        // Null or empty lists return null, and getView then leaves the row unbound; a bad index on
        // a non-empty list still throws from ArrayList.get.
        if (this.deviceList == null || this.deviceList.size() == 0) {
            return null;
        }
        return this.deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // A recycled view without a holder tag is inflated afresh; the holder caches the child
        // lookups so findViewById runs once per inflated view.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(this.context, R.layout.device_list_item, null);
            holder = new DeviceViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.from_title_view);
            holder.timeView = (TextView) convertView.findViewById(R.id.backup_time_view);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.iconView = (ImageView) convertView.findViewById(R.id.arrow_image);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        BackupDevice device = getItem(position);
        if (device != null) {
            String title = device.getDeviceName();
            if (TextUtils.isEmpty(title)) {
                title = "未知设备";
            }
            holder.titleView.setText(title);
            // The backup time is boxed to Long before formatting; when the result is empty the
            // time view is left as it was.
            String backupTime = DateUtils.formatIsoDate(Long.valueOf(device.getBackupTime()));
            if (!TextUtils.isEmpty(backupTime)) {
                holder.timeView.setText(backupTime);
            }
            // only the selected device shows its progress bar
            ProgressBar progressBar = holder.progressBar;
            if (this.selectedPosition == position) {
                // GONE also frees the bar's space in the
                // layout.
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            holder.iconView.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so a recycled row's listener always carries the
            // device and position it now shows.
            convertView.setOnClickListener(new DeviceItemClickListener(this, device, progressBar, position));
        }
        return convertView;
    }
}

package com.tencent.assistant.appbakcup;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.assistant.protocol.jce.BackupDevice;

/**
 * Picks a device row: its progress bar shows while its app list loads, the others hide theirs,
 * and the adapter's callback is told.
 */
class DeviceItemClickListener implements View.OnClickListener {
    final BackupDeviceAdapter adapter;
    final BackupDevice device;
    final ProgressBar progressBar;
    final int position;

    DeviceItemClickListener(BackupDeviceAdapter adapter, BackupDevice device, ProgressBar progressBar, int position) {
        this.adapter = adapter;
        this.device = device;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        progressBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (adapter.callback != null) {
            adapter.callback.onDeviceSelected(device, position);
        }
    }
}

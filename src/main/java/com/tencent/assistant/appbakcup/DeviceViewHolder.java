package com.tencent.assistant.appbakcup;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one row of the backup device list.
 */
class DeviceViewHolder {
    TextView titleView;
    TextView timeView;
    ProgressBar progressBar;
    ImageView iconView;
}

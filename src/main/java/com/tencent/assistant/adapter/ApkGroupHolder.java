package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of a group header in the APK manager list: title and select-all box.
 */
class ApkGroupHolder {
    final ApkResultAdapter adapter;
    TextView titleView;
    TextView selectBox;

    ApkGroupHolder(ApkResultAdapter adapter) {
        this.adapter = adapter;
    }
}

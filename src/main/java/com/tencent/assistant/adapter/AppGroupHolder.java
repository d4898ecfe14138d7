/*
 * Plain view holder for one app-group row, keeping the row's AppGroupInfo together with its name,
 * icon and arrow views.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.AppGroupInfo;

class AppGroupHolder {
    AppGroupInfo groupInfo;
    TextView nameView;
    TXImageView iconView;
    ImageView arrowView;

}

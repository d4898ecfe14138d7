package com.tencent.assistantv2.adapter.smartlist;

import android.view.View;
import android.widget.LinearLayout;
import java.util.List;

/**
 * The views of an app group row: its background, the layout the app rows go in, and their holders.
 */
class AppGroupViewHolder {
    View backgroundView;
    LinearLayout containerLayout;
    List<AppGroupItemViewHolder> itemHolders;
}

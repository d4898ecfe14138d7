/*
 * Caches the icon, name, size and badge widgets of one grid cell of recommended apps for new
 * users, so reused cells skip the view lookups.
 */
package com.tencent.assistantv2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class NewUserRecommendViewHolder {

    TXImageView iconImage;

    TextView nameText;

    TextView sizeText;

    ImageView badgeImage;

    /**
     * Final, so each holder stays tied to the grid adapter that created it.
     */
    final NewUserRecommendAppGridAdapter ownerAdapter;

    NewUserRecommendViewHolder(NewUserRecommendAppGridAdapter adapter) {
        ownerAdapter = adapter;
    }

}

package com.tencent.assistantv2.adapter.smartlist;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Opens the detail page of an app card's app when the card is clicked.
 */
class TabBackgroundHelper extends ItemClickListener {

    TabBackgroundHelper(AppCardItemBuilder builder, SimpleAppModel model) {
        super(builder.context, 0, model, builder.config);
    }
}

/*
 * Opens the app detail screen for a tapped recommendation row and builds that click's statistics.
 * Both steps read the row's model from the activity's adapter by position.
 */
package com.tencent.assistant.guessfavor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.component.listener.OnTMAItemExClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class GuessFavorItemClickListener  extends OnTMAItemExClickListener {
    

    final GuessFavorActivity activity;
    
    GuessFavorItemClickListener(GuessFavorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTMAItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleAppModel model = activity.adapter.getItem(position);
        // Positions past the adapter's models, and any position after release, yield null, so the
        // tap is ignored.
        if (null != model) {
            Intent intent = new Intent(activity, AppDetailActivityV5.class);
            intent.putExtra("preActivityTagName", activity.getDefaultPageTag());
            intent.putExtra("simpleModeInfo", model);
            // The detail screen receives the model itself and a StatInfo with the fixed value
            // 201002, not the adapter's getPageId value.
            intent.putExtra("statInfo", new StatInfo(model.apkId, 201002, 0, null, 0));
            activity.startActivity(intent);
        }
    }
    
    @Override
    public STInfoV2 getStInfo(View view) {
        // Builds the same slot id as GuessFavorAdapter.getSlotId, so a click and that row's
        // exposure share slot numbering; for example, position 2 gives number 3.
        String slotId = "03" + "_" + StringUtils.formatThreeDigits(this.getPosition() + 1);
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(activity.context, 200);
        stInfo.slotId = slotId;
        stInfo.status = "_01";

        SimpleAppModel model = activity.adapter.getItem(this.getPosition());
        // Recommend and app ids are added only when the position still maps to a model.
        if (model != null) {
            stInfo.recommendId = model.recommendId;
            stInfo.appId = model.appId;
        }

        return stInfo;
    }
}

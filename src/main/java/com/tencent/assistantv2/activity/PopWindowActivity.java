/*
 * Shows a pop-up screen: onCreate sets the layout, reads the PopUpInfo passed in the intent and
 * then looks up the pop-up's root layout.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.protocol.jce.PopUpInfo;

public class PopWindowActivity extends BaseActivity{

    private PopUpInfo popInfo;

    private RelativeLayout popLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popupwindow);
        readIntentExtras();
        getUiHandler();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Stays null when the intent carries no "extra_pop_info" extra.
        this.popInfo = (PopUpInfo) intent.getSerializableExtra("extra_pop_info");
    }

    private void getUiHandler() {
        this.popLayout =  findViewById(R.id.pop_window_layout);
    }

}

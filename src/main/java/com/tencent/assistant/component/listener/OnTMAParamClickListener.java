package com.tencent.assistant.component.listener;

import android.view.View;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Click listener that reports the statistics info the subclass builds in getStInfo, then lets the
 * subclass handle the click.
 */
public abstract class OnTMAParamClickListener implements View.OnClickListener {

    /** Id of the view last clicked; set before getStInfo and onTMAClick run. */
    protected int clickViewId = 0;

    @Override
    public void onClick(View view) {
        clickViewId = view.getId();
        STInfoV2 info = getStInfo();
        if (info != null) {
            StatReporter.reportSTInfo(info);
        }
        onTMAClick(view);
    }

    public int getClickViewId() {
        return clickViewId;
    }

    public abstract void onTMAClick(View view);

    /** The info reported for the click; null reports nothing. */
    public STInfoV2 getStInfo() {
        return null;
    }
}

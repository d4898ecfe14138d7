package com.tencent.assistant.component.listener;

import android.view.View;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Click listener like OnTMAParamClickListener whose statistics info is built from the clicked view.
 */
public abstract class OnTMAParamExClickListener implements View.OnClickListener {

    /** Id of the view last clicked; set before getStInfo and onTMAClick run. */
    protected int clickViewId = 0;

    @Override
    public void onClick(View view) {
        clickViewId = view.getId();
        STInfoV2 info = getStInfo(view);
        if (info != null) {
            StatReporter.reportSTInfo(info);
        }
        onTMAClick(view);
    }

    public int getClickViewId() {
        return clickViewId;
    }

    public abstract void onTMAClick(View view);

    /** The info reported for a click on the given view; null reports nothing. */
    public STInfoV2 getStInfo(View view) {
        return null;
    }
}

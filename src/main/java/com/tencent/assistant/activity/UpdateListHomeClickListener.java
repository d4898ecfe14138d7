/*
 * A click starts MainActivity from the update list's context, adding the clear-task flag where the
 * platform supports it. The statistics record is built by the activity itself with slot suffix
 * "10" and "001".
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class UpdateListHomeClickListener extends OnTMAParamClickListener {
	
    UpdateListHomeClickListener(UpdateListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onTMAClick(View view) {
		Intent ints = new Intent(activity.context , MainActivity.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Intent.FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, hence the
			// version check.
			ints.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		activity.context.startActivity(ints);
	}

    @Override
    public STInfoV2 getStInfo() {
        // Delegates entirely to the activity's getStInfo, so any null handling is the activity's.
        return activity.getStInfo(STInfoUtils.appendSuffix("10", "001"));
    }

    final UpdateListActivity activity;
}

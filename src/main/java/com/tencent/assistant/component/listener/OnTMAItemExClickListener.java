package com.tencent.assistant.component.listener;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Tencent Mobile App User Action Report Item Click Listener
 * <p>
 * onItemClick have (AdapterView<?> parent, View view, int position, long id),
 * but can't get item(Model for List).
 * <p>
 * <b>You can rewrite onTMAItemClick and getStInfo and report ST.</b>
 * 
 */
public abstract class OnTMAItemExClickListener implements AdapterView.OnItemClickListener {

	private int position = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before the callback, so getPosition() inside onTMAItemClick returns this click's
		// position.
		this.position = position;
		onTMAItemClick(parent, view, position, id);
		reportClick(view);
	}

	/**
	 * Reports the info returned by getStInfo.
	 * 
	 * @param view
	 */
	protected void reportClick(View view) {
		// Runs after onTMAItemClick. The default getStInfo returns null, so subclasses override it
		// to supply the reported info.
		StatReporter.reportSTInfo(getStInfo(view));
	}
	
	public int getPosition() {
        return position;
    }

	public abstract void onTMAItemClick(AdapterView<?> parent, View view, int position, long id);
	
	public STInfoV2 getStInfo(View view) {
		return null;
	}
}

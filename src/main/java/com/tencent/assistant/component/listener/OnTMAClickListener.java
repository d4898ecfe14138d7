package com.tencent.assistant.component.listener;

import android.view.View;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Tencent Mobile App User Action Report Click Listener
 * 
 */
public abstract class OnTMAClickListener implements View.OnClickListener {

	/**
	 * Define unused ViewID as ClickID.
	 */
	protected int clickViewId = 0;

	public void onClick(View view) {
		doClick(view);
	}

	/**
	 * The id is stored before the report and the handler so that onTMAClick can read clickViewId.
	 * The report goes out before the subclass acts on the click.
	 */
	public void doClick(View view) {
		clickViewId = view.getId();
		userActionReport(view);
		onTMAClick(view);
	}

	public abstract void onTMAClick(View view);

	/**
	 * User Action Report
	 * <p>
	 * Reports the click; the slot id is taken from the view's tag when it is a String.
	 * 
	 * @param view
	 */
	protected void userActionReport(View view) {
		STInfoV2 info = STInfoBuilder.buildSTInfo(view.getContext(), 200);
		// A tag of any type other than String leaves the built slot id unchanged.
		if (info != null && view.getTag(2131165253) instanceof String)
			info.slotId = ((String) view.getTag(2131165253));
		StatReporter.reportSTInfo(info);
	}
}

package com.tencent.assistant.component.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Map;

/**
 * Tencent Mobile App User Action Report Item Click Listener
 * <p>
 * onItemClick have (AdapterView<?> parent, View view, int position, long id),
 * but can't get item(Model for List).
 * <p>
 * <b>You can rewrite onTMAItemClick and getSTSlotId and report ST.</b>
 * 
 */
public abstract class OnTMAItemClickListener implements AdapterView.OnItemClickListener {

	private int position = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.position = position;
		onTMAItemClick(parent, view, position, id);
		reportClick(view);
	}

	/**
	 * Reports the click when the view belongs to a BaseActivity.
	 * 
	 * @param view
	 */
	protected void reportClick(View view) {
		Context context = view.getContext();
		// Nothing is built when the view's context is not a BaseActivity itself, e.g. when it is
		// wrapped in another Context.
		if (context instanceof BaseActivity) {
			BaseActivity act = (BaseActivity) context;
			int sourceActivity = act.getDefaultPageTag();
			int sourcePage = act.getPageTagName();
			String slotId = getSTSlotId();
			// The view tag is only a fallback, used when getSTSlotId() returns null or empty.
			if (TextUtils.isEmpty(slotId)
					&& view.getTag(2131165253) instanceof String)
				slotId = ((String) view.getTag(2131165253));
			STInfoV2 info = new STInfoV2(sourceActivity, slotId, sourcePage, "-1", 200);
			// Whatever getOtherData() returns, null by default, goes into recommendId.
			info.recommendId = getOtherData();
			StatReporter.applyStatParams(info, getSTParameter());
		}
	}

	public abstract void onTMAItemClick(AdapterView<?> parent, View view,
			int position, long id);

	public int getPosition() {
		return position;
	}

	/**
	 * You can rewrite this to get STSlotId.
	 * 
	 * @return By default, return ""
	 */
	public String getSTSlotId() {
		return "";
	}

	/**
	 * You can rewrite this to put parameter into st report.
	 * 
	 * @return By default, return null.
	 */
	public Map<String, String> getSTParameter() {
		return null;
	}
	
	/**
	 * You can rewrite this to get OtherData.
	 * 
	 * @return By default, return null.
	 */
	public byte[] getOtherData(){
		return null;
	}
}

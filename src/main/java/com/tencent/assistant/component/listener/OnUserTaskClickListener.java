/*
 * Handles clicks on user-task views: depending on the clicked view's id, it either reports the
 * click or resets the stored task config, and then it always passes the click to OnUserTaskClick.
 */
package com.tencent.assistant.component.listener;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.UserTaskCfg;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

public abstract class OnUserTaskClickListener implements View.OnClickListener {

	/**
	 * Define unused ViewID as ClickID.
	 */
	protected int clickViewId = 0;

	@Override
	public void onClick(View view) {
		doClick(view);
	}

	public void doClick(View view) {
		clickViewId = view.getId();
		// Any other id skips both steps and only reaches OnUserTaskClick.
		switch(clickViewId){
		case 2131165948:
			reportClick(view);
			break;
		case 2131165955:
			resetTaskConfig();
			break;
		}
		OnUserTaskClick(view);
	}

	public abstract void OnUserTaskClick(View view);
	
	/**
	 * Reads the shared config, sets status 0 and flag 1, and writes it back through the same
	 * singleton.
	 */
	protected void resetTaskConfig(){
		UserTaskCfg cfg = AppSingletonManager.getInstance().getUserTaskCfg();
		cfg.status = 0;
		cfg.flag = 1;
		AppSingletonManager.getInstance().setUserTaskCfg(cfg);
	}
	
	protected void reportClick(View view) {
		Context context = view.getContext();
		// Views whose context is not a BaseActivity report nothing; the slot id comes from the
		// view's tag only when that tag is a String, and is empty otherwise.
		if (context instanceof BaseActivity) {
			BaseActivity act = (BaseActivity) context;
			int sourceActivity = act.getDefaultPageTag();
			int sourcePage = act.getPageTagName();
			String slotId = "";
			if (view.getTag(2131165253) instanceof String)
				slotId = ((String) view.getTag(2131165253));
			StatReporter.reportSTInfo(new STInfoV2(sourceActivity, slotId, sourcePage, "-1", 200));
		}
	}
}

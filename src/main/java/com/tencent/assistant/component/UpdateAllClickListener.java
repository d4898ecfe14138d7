/*
 * Handles the update list's update-all button. A click is turned away with a toast when everything
 * is already downloading or updated. Otherwise it builds a two-button confirmation dialog,
 * optionally with an advice checkbox, reports the dialog's exposure and shows it. The buttons are
 * handled by UpdateAllDialogInfo, which reads the checkbox set up here. getStInfo builds the click
 * stat listing the apps to update.
 */
package com.tencent.assistant.component;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.AdvicePicker;
import com.tencent.assistant.manager.RecommendDownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

class UpdateAllClickListener extends OnTMAParamClickListener {
	final UpdateListView updateListView;

	UpdateAllClickListener(UpdateListView updatelistview) {
		updateListView = updatelistview;
	}

	public void onTMAClick(View view) {
		UpdateListView.UpdateAllType updateAllType = updateListView.getUpdateAllType();
		if (updateAllType == UpdateListView.UpdateAllType.ALLDOWNLOADING) {
			Toast.makeText(updateListView.mContext, 2131362288, Toast.LENGTH_SHORT).show();
			return;
		}
		if (updateAllType == UpdateListView.UpdateAllType.ALLUPDATED) {
			Toast.makeText(updateListView.mContext, 2131362289, Toast.LENGTH_SHORT).show();
			return;
		}
		// A null model list ends the click silently, before any dialog work.
		if (AppModelHelper.getUpdateModels(updateListView.mUpdateListAdapter.manageMode) == null)
			return;
		AdvicePicker advicePicker = RecommendDownloadManager.getInstance().getDefaultAdviceConfig();
		boolean showAdvice = advicePicker != null && advicePicker.selectExitAdvice();
		// lastShowTime is in seconds and is compared with the current time converted from
		// milliseconds; a value of 0 or less never blocks the advice. Example: last shown at 1000
		// with now at 50000 gives 49000, under 86400, so no advice is offered.
		int lastShowTime = SettingsManager.getInstance().getRecDownloadShowLastDialogTime();
		long now = System.currentTimeMillis() / 1000L;
		// the advice option is offered at most once a day
		if (lastShowTime > 0 && now - (long) lastShowTime < 86400L)
			showAdvice = false;
		if (showAdvice) {
			// The checkbox is kept on the list view for the dialog callbacks. When no advice is
			// shown, extraMsgView becomes null, and those callbacks treat a null view as having no
			// checkbox even if an older one is still stored.
			updateListView.extraMsgView = updateListView.mInflater.inflate(2130903370, null);
			if (updateListView.extraMsgView.findViewById(2131166338) != null)
			{
				// The box starts checked only when the picker's showInterval is 1, and its label
				// comes from the picker's iconUrl field.
				boolean checked = advicePicker.showInterval == 1;
				updateListView.extraMsgViewCheckBox = (CheckBox)updateListView.extraMsgView.findViewById(2131166338);
				updateListView.extraMsgViewCheckBox.setChecked(checked);
				updateListView.extraMsgViewCheckBox.setText(advicePicker.iconUrl);
			}
		} else {
			updateListView.extraMsgView = null;
		}
		AppConst.TwoBtnDialogInfo dialogInfo = new UpdateAllDialogInfo(this, advicePicker, updateAllType);
		dialogInfo.hasTitle = true;
		dialogInfo.titleRes = AstApp.h().getString(2131362286);
		dialogInfo.blockCaller = true;
		dialogInfo.contentRes = AstApp.h().getString(2131362285);
		dialogInfo.extraMsgView = updateListView.extraMsgView;
		Dialog dialog = DialogUtils.createTwoBtnDialog(dialogInfo);
		// If no dialog is made, or its owner activity is missing or finishing, nothing is reported
		// or shown and the advice is not recorded as shown.
		if (dialog == null || dialog.getOwnerActivity() == null || dialog.getOwnerActivity().isFinishing())
			return;
		STInfoV2 stInfo = new STInfoV2(204001, "-1", 201001, "-1", 100);
		stInfo.pushInfo = updateListView.pushInfo;
		StatReporter.reportSTInfo(stInfo);
		dialog.show();
		if (showAdvice)
			advicePicker.recordShown();
	}

	public STInfoV2 getStInfo() {
		String result = "";
		STInfoV2 stInfo = updateListView.buildUpdateStatInfo();
		if (stInfo != null) {
			stInfo.slotId = com.tencent.assistantv2.st.page.STInfoUtils.appendSuffix("07", "001");
			List list = AppModelHelper.getUpdateModels(updateListView.mUpdateListAdapter.manageMode);
			String prefix = "";
			if (list != null) {
				String joined = "";
				SimpleAppModel model;
				String withAppId;
				// Builds appId_apkId entries joined by "|", skipping null models. For example,
				// models (5, 7) and (8, 9) give 5_7|8_9; a null model list leaves the empty
				// string.
				for (int i = 0; i < list.size(); i++) {
					model = (SimpleAppModel) list.get(i);
					prefix = joined;
					if (null == model)
						continue;
					prefix = joined;
					if (joined.length() > 0)
						prefix = joined + "|";
					withAppId = (new StringBuilder()).append(prefix).append(model.appId).toString();
					joined = (new StringBuilder()).append("_").append(model.apkId).toString();
					joined = (new StringBuilder()).append(withAppId).append(joined).toString();
				}

				result = joined;
			}
			stInfo.extraData = result;
		}
		return stInfo;
	}


}

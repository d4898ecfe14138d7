/*
 * Routes clicks in the app detail floating dialog to its share listener and reports a statistics
 * slot for each button. A share button fires only when the dialog says that target is available.
 * Permission and report fire whenever a listener is set. Whatever view was clicked, including ids
 * not listed, the dialog is dismissed afterward.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class FloatingDialogClickListener extends OnTMAParamClickListener
{
	final AppdetailFloatingDialog dialog;

	FloatingDialogClickListener(AppdetailFloatingDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTMAClick(View v)
	{
		switch (v.getId())
		{
		case R.id.sharetoqq:
			if (dialog.shareListener != null && dialog.canShareToQQ())
			{
				dialog.shareListener.shareToQQ();
			}
			break;
		case R.id.sharetoZone:
			if (dialog.shareListener != null && dialog.canShareToQZone())
			{
				dialog.shareListener.shareToQZ();
			}
			break;
		case R.id.sharetoWX:
			if (dialog.shareListener != null && dialog.canShareToWX())
			{
				dialog.shareListener.shareToWX();
			}
			break;
		case R.id.sharetoPQ:
			if (dialog.shareListener != null && dialog.canShareToTimeLine())
			{
				dialog.shareListener.shareToTimeLine();
			}
			break;
		case R.id.llPermissionBtn:
			if (dialog.shareListener != null)
			{
				dialog.shareListener.showPermission();
			}
			break;
		case R.id.llReportBtn:
			if (dialog.shareListener != null)
			{
				dialog.shareListener.showReport();
			}
			break;

		}
		dialog.dismiss();
	}
	@Override
	public STInfoV2 getStInfo()
	{
		// Starts from the dialog's base record and fixes actionId to 200. Each button adds a
		// suffix 001 to 006 to slotIdPrefix, in the order qq, zone, WX, PQ, permission, report.
		// Any other id keeps the base slotId.
		STInfoV2 info = dialog.getBaseStInfo();
		info.actionId = 200;
		if(clickViewId == R.id.sharetoqq){
			info.slotId = STInfoUtils.appendSuffix(dialog.slotIdPrefix, "001");
		}else if(clickViewId == R.id.sharetoZone){
			info.slotId = STInfoUtils.appendSuffix(dialog.slotIdPrefix, "002");
		}else if(clickViewId == R.id.sharetoWX){
			info.slotId = STInfoUtils.appendSuffix(dialog.slotIdPrefix, "003");
		}else if(clickViewId == R.id.sharetoPQ){
			info.slotId = STInfoUtils.appendSuffix(dialog.slotIdPrefix, "004");
		}else if(clickViewId == R.id.llPermissionBtn){
			info.slotId = STInfoUtils.appendSuffix(dialog.slotIdPrefix, "005");
		}else if(clickViewId == R.id.llReportBtn){
			info.slotId = STInfoUtils.appendSuffix(dialog.slotIdPrefix, "006");
		}
		return info;
	}
}

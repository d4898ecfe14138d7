/*
 * Handles clicks on the app detail download bar and builds the statistics record for each click.
 * onTMAClick sends the cmd and open buttons straight to the bar's action processor. For other
 * views it first updates the bar's needScrollToBottomOnResume counter, may start one automatic
 * scroll, and then forwards the click. getStInfo reads the same bar fields, plus the inherited
 * clickViewId, to choose the slot, action and status values.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.view.View;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class DownloadBarClickListener extends OnTMAParamClickListener
{
	final AppdetailDownloadBar bar;
	DownloadBarClickListener(AppdetailDownloadBar bar)
	{
		this.bar = bar;
	}
	
	@Override
	public void onTMAClick(View view)
	{
	
		if(view == bar.cmdButton)
		{
			bar.actionProcessor.onActionClick(view);
		}
		else if(view == bar.openButton)
		{
			bar.actionProcessor.onActionClick(view);
		}
		else if (bar.actionProcessor != null)
		{
			// isUpdate holds only when two things are true. First, the model reports an update, a
			// patch update or flag bit 0 (flags 5 has bit 0 set, flags 4 does not). Second, the
			// state is DOWNLOAD or UPDATE.
			AppState state = AppModelHelper.getAppState(bar.actionProcessor.getAppModel());
			boolean isUpdate = (bar.actionProcessor.getAppModel().hasUpdate() || bar.actionProcessor.getAppModel().hasPatchUpdate() || (bar.actionProcessor.getAppModel().hasFlags() && (bar.actionProcessor
					.getAppModel().flags & 0x1) > 0)) && (state == AppState.DOWNLOAD || state == AppState.UPDATE);

			// The counter moves from -1 to 0 only here. Trace: at -1, a click on btnLayout makes
			// it 0 and the branch below then makes it 1, so no auto scroll happens. A plain click
			// elsewhere leaves it at -1 and scrolls.
			if ((view.getId() == R.id.leftBtnLayout || view.getId() == R.id.btnLayout || isUpdate) && bar.needScrollToBottomOnResume == -1)
			{
				bar.needScrollToBottomOnResume++;
			}
			if (bar.needScrollToBottomOnResume < 0) {
				// enabled is cleared before scrolling, so the automatic scroll runs at most once
				// until something sets the flag again.
				if (bar.enabled) {
					bar.enabled = false;
					bar.autoScrollToBottom();
				}
			} else if (bar.needScrollToBottomOnResume == 0) {
				bar.needScrollToBottomOnResume++;
			}

			bar.actionProcessor.onActionClick(view);
		}
	}
	@Override
	public STInfoV2 getStInfo()
	{
		STInfoV2 mSTInfo = null;
		// With a context other than AppDetailActivityV5 no record is built and null is returned.
		if (bar.context instanceof AppDetailActivityV5)
		{
			mSTInfo = ((AppDetailActivityV5)bar.context).getStInfo();
			
			if(mSTInfo == null || bar.actionProcessor==null || bar.openButton == null || bar.cmdButton == null) return null ;
			mSTInfo.slotId = bar.commentStatCode;// 插槽id
			
			if(bar.actionProcessor.getAppModel() != null)
			{
				// 是否直接执行
				mSTInfo.isImmediately = bar.actionProcessor.getAppModel().immediateFlag == 1 ? true : false;
				
			}
			// Each branch overwrites only actionId and status. slotId stays commentStatCode except
			// for cmdButton.
			if(clickViewId == R.id.btnLayout || clickViewId == R.id.leftBtnLayout || clickViewId == bar.cmdButton.getId() || clickViewId == bar.openButton.getId()){
				if(clickViewId == R.id.btnLayout)	{
					mSTInfo.actionId = 200;//ai的id
					mSTInfo.status = "04";
				}else if(clickViewId == R.id.leftBtnLayout)	{
					mSTInfo.actionId = 200;//ai的id
					mSTInfo.status = "03";
				}else if(clickViewId == bar.cmdButton.getId()){
					mSTInfo.slotId = bar.downloadStatCode;// 插槽id
					mSTInfo.actionId = 200;//ai的id
					// Status is 03 when no local APK is found for the package. Otherwise it is 02
					// or 01, depending on whether the user has commented.
					if(ApkResourceManager.getInstance().getLocalApkInfo(bar.actionProcessor.getAppModel().packageName) == null) mSTInfo.status = "03";
					else{
						if(bar.hasCommented) mSTInfo.status = "02";//有评论按钮点击
						else mSTInfo.status = "01";//无评论按钮点击
					}
				}//第二个按钮不上报
				
			}else{
				// Any other clicked view reports codes derived from the current install state of
				// the model.
				AppState _appState = AppModelHelper.getAppState(bar.actionProcessor.getAppModel());// 安装状态
				mSTInfo.actionId = STInfoUtils.getAppStateCode(_appState);// ai的id
				mSTInfo.status = STInfoUtils.getAppStatusString(_appState , bar.actionProcessor.getAppModel());
			}
		}
		
		return mSTInfo;
	
	}
	
}

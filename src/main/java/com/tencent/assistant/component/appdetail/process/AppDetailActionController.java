/*
 * Chooses one action process for an app detail page from the launch extras, the verify flags and
 * the model's flags, then starts it and sends clicks, page-mode changes, lifecycle events and
 * statistics through it. init must run first: it stores the page state that initActionHandler
 * reads and then builds the handler. After that, onActionClick, setState and the lifecycle methods
 * forward to that single handler, and reportAction fills in and sends the shared STInfoV2.
 */
package com.tencent.assistant.component.appdetail.process;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.manager.WxLoginHandler;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class AppDetailActionController {

    public Context context = null;
    private SimpleAppModel appModel;// appmodel信息
    private ShareAppModel shareAppModel;
    private long appId;
    private boolean isFromPush;
    private Bundle extras;
    private boolean isSilent;
    public boolean isPublic = false;
    /**
     * Byte of bit flags given to init; initActionHandler tests it with AppDetailChecker.hasFlag
     * for 4 or 5.
     */
    private byte actionFlag;
    private PopViewDialog popViewDialog;
    private AppDetailProcessBase actionHandler;
	private AppdetailActionUIListener actionUIListener;
    private AppDetailQQProcess qqHandler = null;
    /**
     * Assigned only when the verify bits ask for both WeChat and QQ, and then it is the same
     * object as actionHandler.
     */
    private AppDetailWxProcess combinedHandler = null;
    private ActionStateListener stateListener = null;
    private STInfoV2 stInfo = null;
    
	public AppDetailActionController() {
	}

	public void init(SimpleAppModel appModel,long appId,boolean isFromPush, PopViewDialog popViewDialog,
			STInfoV2 stInfo,Bundle bundle,boolean isSilent,byte actionFlag,
			Context context, boolean islandingpage,ActionStateListener stateListener) {
		this.context = context;
		this.appModel = appModel;
		this.appId = appId;
		this.isFromPush = isFromPush;
		this.popViewDialog = popViewDialog;
		this.stInfo = stInfo;
		this.extras = bundle;
		this.isSilent = isSilent;
		this.isPublic = islandingpage;
		this.stateListener = stateListener;
		// The flag is registered under appId before initActionHandler creates and starts the
		// handler.
		WxLoginHandler.setActionFlag(appId, actionFlag);
		this.actionFlag = actionFlag;
		initActionHandler();
	}
	
	public void setShareAppModel(ShareAppModel mAppModel) {
		shareAppModel = mAppModel;
	}
	
	public SimpleAppModel getAppModel(){
		return appModel;
	}
	
	/**
	 * extras must be non-null here, since both lookups dereference it. setUIListener is only
	 * called in this method, so a listener set after init reaches the handler only if this method
	 * runs again.
	 */
	public void initActionHandler(){
		String verifyType = extras.getString(ExtraKeys.verifyType);
		String extraFlag = extras.getString(ExtraKeys.actionFlag);
		// A verifyType of "1" with no action flag in the extras is given the flag "1", which makes
		// flagNotEmpty depend only on the model flags.
		if(!TextUtils.isEmpty(verifyType) && String.valueOf(1).equals(verifyType) && extraFlag == null){
			extraFlag = String.valueOf(1);
		}
		boolean isError = AppDetailChecker.hasFlag(actionFlag, (byte) 4) || AppDetailChecker.hasFlag(actionFlag, (byte) 5);
		boolean flagNotEmpty = !TextUtils.isEmpty(verifyType)&&!TextUtils.isEmpty(extraFlag)&&(appModel.isFlag11()||appModel.isFlag12());
		boolean isDirectError = false;
		// flagNotEmpty already requires isFlag11 or isFlag12, so the second test reduces to the
		// model having neither flag.
		if(isError||(!flagNotEmpty&&!appModel.isFlag11()&&!appModel.isFlag12())){
			isDirectError = true;
		}
		
		byte verify = 0b00000000;
		if(!TextUtils.isEmpty(verifyType)){
			try{
				// A value that is not a number, or is outside the byte range such as "300", throws
				// and leaves verify at 0, which falls through to the common process.
				verify = Byte.valueOf(verifyType);
			}catch(NumberFormatException e){}
		}else{
			verify = appModel.verifyFlags;
		}
		
		// Bit 0 selects WeChat and bit 1 selects QQ. For example, verifyType "3" sets both bits
		// and builds the combined handler, while "2" builds only the QQ process.
		boolean hasWx = (verify & 0b00000001) != 0;
		boolean hasQQ = (verify & 0b00000010) != 0;
		// The direct-error path ignores the verify bits and picks the action process for silent
		// pages or the common process otherwise.
		if(isDirectError){
			if(isSilent){
				actionHandler = new AppDetailActionProcess(this);
			}else{
				actionHandler = new AppDetailCommonProcess(this);
			}
		}else{
			if(hasWx && hasQQ){
				combinedHandler = new AppDetailWxProcess(this);
				actionHandler = combinedHandler;				
				actionHandler.setEnabled(true);
			}else if(hasWx){
				actionHandler = new AppDetailWxProcess(this);
				actionHandler.setEnabled(true);
			}else if(hasQQ){
				actionHandler = new AppDetailQQProcess(this);
				actionHandler.setEnabled(true);
			}else{
				actionHandler = new AppDetailCommonProcess(this);
			}
		}
		if(actionHandler != null){
			actionHandler.setUIListener(actionUIListener);
			actionHandler.start(appModel,appId, isFromPush, popViewDialog, null, extras,isSilent,context);
			actionHandler.setDataHandler(stateListener);
		}
	}
	
	public void setActionUIListener(AppdetailActionUIListener mActionListener){
		actionUIListener = mActionListener;
	}

	public void onActionClick(View v) {
		int scene =  getPageId();
		int sceneId = parseSceneId();
		String extraFlag = extras.getString(ExtraKeys.actionFlag);
		int flag = 0;
		if(!TextUtils.isEmpty(extraFlag)){
			try{
				flag = Integer.valueOf(extraFlag);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		// view点击事件的分发
		switch (v.getId()) {
		// Both login buttons only show the same toast here; the check below then sends them to the
		// primary action.
		case R.id.btn_wx_login:
			Toast.makeText(context, R.string.zone_put_foot_tip, Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_qq_login:
			Toast.makeText(context, R.string.zone_put_foot_tip, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// The pause, loading, risk-resume and waiting buttons and the write-comment button go to the
		// handler's onClick. Every other view, including the two login buttons after their toast,
		// runs the primary action.
		if (actionHandler != null && v.getId() != R.id.btn_app_pause && v.getId() != R.id.detail_write_comment
				&& v.getId() != R.id.btn_app_loading && v.getId() != R.id.btn_app_risk_resume && v.getId() != R.id.btn_app_waiting) {
			actionHandler.performPrimaryAction();
		} else if (v.getId() == R.id.btn_app_pause || v.getId() == R.id.detail_write_comment
				|| v.getId() == R.id.btn_app_loading|| v.getId() == R.id.btn_app_risk_resume || v.getId() == R.id.btn_app_waiting) {
			actionHandler.onClick(v);
		}
	}
	
    public void reportEntry(){
    	reportAction(900);
    }
    
    public STInfoV2 getStInfo(){
    	return stInfo;
    }
    
    /**
     * When no STInfoV2 was given, it is fetched from the activity, so context must then be an
     * AppDetailActivityV5 or the cast throws.
     */
    private void reportAction(int actionId){
    	if(stInfo == null){
    		stInfo = ((AppDetailActivityV5)context).getStInfo();
    	}
    	if(stInfo != null){
    		stInfo.actionId = actionId;
    		stInfo.status = "00";
    		// Action ids 900 and 905, or an enabled reportFlag on the model, mark the report
    		// immediate. Nothing here sets the flag back to false, so once set it stays true on
    		// the shared object.
    		if(actionId == 900||actionId == 905){
    			stInfo.isImmediately = true;
    		}
    		if(appModel != null){
    			if(StatUtils.isEnabledFlag(appModel.reportFlag)){
    				stInfo.isImmediately = true;
    			}
    		}
    		StatReporter.reportSTInfo(stInfo);
    	}
    }

	/**
	 * Reads the action flag from the extras as an int. For example, "12" gives 12, while a missing
	 * value gives 0 and "abc" prints the stack trace and gives 0.
	 */
	private int parseSceneId() {
		String extraFlag = extras.getString(ExtraKeys.actionFlag);
		int flag = 0;
		if(!TextUtils.isEmpty(extraFlag)){
			try{
				flag = Integer.valueOf(extraFlag);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	/**
	 * Maps the model's current app state to its statistics code, or returns -1 when there is no
	 * model.
	 */
	private int getPageId() {
		if (appModel != null) {
			com.tencent.assistant.AppConst.AppState state = AppModelHelper.getAppState(appModel);
			return STInfoUtils.getAppStateCode(state);
		}
		return -1;
	}

	public void setState(int state) {
		if (actionHandler != null) {
			actionHandler.setPageMode(state);
		}
	}

	/**
	 * These four lifecycle calls and setState do nothing until init has built a handler.
	 */
	public void onResume() {
		if(actionHandler != null){
			actionHandler.onAttach();			
		}
	}

	public void onPause() {
		if(actionHandler != null){
			actionHandler.onResume();
		}
	}

	public void onStart() {
		if(actionHandler != null){
			actionHandler.onPause();	
		}
	}

	public void onStop() {
		if(actionHandler != null){
			actionHandler.onDestroy();	
		}
	}

}

/*
 * Shows a download progress bar that takes the place of one or more target views while an app is
 * downloading, paused, failed or queued, and brings those views back otherwise. A caller binds it
 * with bindToView or bindToViews. Both store the targets and call bindModel, which draws the
 * current state and registers for app-state changes of the model's package, and both add a
 * listener for UI event 1009. App-state changes are posted to the main handler. A 1009 event whose
 * DownloadInfo ticket equals the package name rebinds the model.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.ThreadHandlers;

/**
 * 显示下载进度(底部)条  
 */
public class TXDwonloadProcessBar extends FrameLayout implements UIEventListener,AppStateListener{
	SimpleAppModel appModel;
	
	/**
	 * Views hidden while the bar shows and shown while it hides.
	 */
	View[] targetViews;
	ProgressBar progressBar;
	
	public TXDwonloadProcessBar(Context context){
		this(context, null);
	}
	
	public TXDwonloadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Draws the current state and registers this bar for the package each time it runs; if
	 * targetViews is still null, only the bar's own visibility changes.
	 */
	void bindModel(SimpleAppModel model) {
		this.appModel = model;
	
		updateStateView(appModel.getAppState());
		AppStateDispatcher.getInstance().registerListener(appModel.getPackageName(), this);
	}
	
	/**
	 * Both the target view and this bar need layout params already, since the bar copies the
	 * target's height to take its place; a 40 px tag line gives a 40 px bar.
	 */
	public void bindToView(SimpleAppModel model, View view) {
		this.targetViews = new View[]{view};
		ViewGroup.LayoutParams params = view.getLayoutParams();
		ViewGroup.LayoutParams baseViewParams = this.getLayoutParams();
		baseViewParams.height = params.height;
		this.setLayoutParams(baseViewParams);

		bindModel(model);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1009, this);
	}
	
	public void bindToViews(SimpleAppModel model, View[] views) {
		this.targetViews = views;

		bindModel(model);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1009, this);
	}
	
	/**
	 * The progress value comes from the download record found with the package name as ticket and
	 * stays 0 when there is none; only DOWNLOADING, PAUSED, FAIL and QUEUING show the bar.
	 */
	void updateStateView( AppConst.AppState appState) {
		int progress = 0;
		
		DownloadInfo info = DownloadProxy.getInstance().getDownloadInfoByTicket(appModel.getPackageName());
		if(info != null) progress = info.getSlotIndex();
		
		if(appState==AppConst.AppState.DOWNLOADING || appState==AppConst.AppState.PAUSED || appState==AppConst.AppState.FAIL || appState==AppConst.AppState.QUEUING){
			setContentVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		}else{
			setContentVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides the bar only for DOWNLOAD, DOWNLOADED and INSTALLED and shows it for every other state
	 * of the bound model, so INSTALLING shows it here, unlike in updateStateView.
	 */
	public void updateVisibility(SimpleAppModel model){
		AppConst.AppState appState = appModel.getAppState();
		if(appState==AppConst.AppState.DOWNLOAD || appState==AppConst.AppState.DOWNLOADED  || appState==AppConst.AppState.INSTALLED){
			setContentVisibility(View.GONE);
		}else{
			setContentVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Uses the same state split as updateVisibility.
	 */
	public void refreshVisibility(SimpleAppModel model){
		AppConst.AppState appState = appModel.getAppState();
		if(appState==AppConst.AppState.DOWNLOAD || appState==AppConst.AppState.DOWNLOADED  || appState==AppConst.AppState.INSTALLED){
			setContentVisibility(View.GONE);
		}else{
			setContentVisibility(View.VISIBLE);
		}
	}
	
	private void initView(){
		progressBar = (ProgressBar) inflate(getContext(), 2130903202, this).findViewById(R.id.progress_bar);  
	}
	
	/**
	 * Keeps the bar and its target views mutually exclusive; values other than GONE and VISIBLE
	 * change nothing.
	 */
	private void setContentVisibility(int visibility){
		if(visibility == View.GONE){
			setVisibility(View.GONE);
			if(targetViews != null){
				for(View view : targetViews){
					if(view != null) view.setVisibility(View.VISIBLE);
				}
			}
		}else if(visibility == View.VISIBLE){
			setVisibility(View.VISIBLE);
			if(targetViews != null){
				for(View view : targetViews){
					if(view != null) view.setVisibility(View.GONE);
				}
			}
		}	
	}
	
	public void unregisterListener(){
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1009, this);
	}

	@Override
	public void onAppStateChange(String pkgName, AppConst.AppState appState) {
		// Events for other packages, or arriving before a model is bound, are dropped before
		// anything is posted.
		if (pkgName == null || appModel == null || !pkgName.equals(appModel.getPackageName())) {
			return;
		}
		
		// The state is handed to a runnable on the main handler, keeping the view work on the main
		// thread.
		ThreadHandlers.getMainHandler().post(new ProcessBarStateRunnable(this, pkgName, appState));
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1009:
			if (msg.obj instanceof DownloadInfo) {
				DownloadInfo info = (DownloadInfo) msg.obj;
				// Only a DownloadInfo whose ticket equals the bound package name refreshes the
				// bar, by rebinding the same model.
				if(progressBar == null || info == null || appModel == null || info.ticket == null 
					|| !appModel.getPackageName().equals(info.ticket)) return;
				
				bindModel(appModel);
			}
			break;
		}	
	}
}

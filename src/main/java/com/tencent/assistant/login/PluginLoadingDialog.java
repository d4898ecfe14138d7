/*
 * Displays a centred dialog with a loading view and a finished view. onCreate runs initData, then
 * inflates the layout and binds the views and the action button. onStart sets the width to 86.67%
 * of the display, applies the vertical margin and records the screen height. showFinishedState
 * hides the loading view and shows the finished one. dismiss also finishes the owner activity, so
 * an owner must be set before the dialog closes.
 */
package com.tencent.assistant.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.tencent.assistant.event.listener.UIEventListener;

public class PluginLoadingDialog extends Dialog implements UIEventListener {
	private ProgressBar progressBar;
	private View loadingView;
	private View finishedView;
	private Button actionButton;
	protected final int mMinVersionCode = 350;
	protected float verticalMargin = 0;
	protected int mScreenHeight;
	
	public PluginLoadingDialog(Context context) {
		super(context, 2131427344);
	}

	@Override
	public void handleUIEvent(Message msg) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Called before setContentView, so an override runs before any view exists.
        initData();
        setContentView(2130903283);
        initViews();
	}

	@Override
	public void onStart() {
		super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        // set width
        params.width = (int) (d.getWidth() * 0.8667F);
        // The margin is 0 unless a subclass changes verticalMargin before the dialog starts.
        params.verticalMargin = verticalMargin; 
        mScreenHeight = d.getHeight();
        window.setAttributes(params);
        // A touch outside the dialog cancels it. Canceling goes through dismiss, which also
        // finishes the owner activity.
        setCanceledOnTouchOutside(true);
	}
	
	private void initViews(){
		progressBar = (ProgressBar) findViewById(2131166149);
		finishedView = findViewById(2131166151);
		loadingView = findViewById(2131166148);
		actionButton = (Button) findViewById(2131166154);
		actionButton.setOnClickListener(new PluginDialogClickListener(this));
	}

	/**
	 * The views are bound in onCreate, so this works only after the dialog has been shown at least
	 * once.
	 */
	public void showFinishedState(){
		loadingView.setVisibility(View.GONE);
		finishedView.setVisibility(View.VISIBLE);
	}
	
	public void initData(){
		
	}
	
	@Override
	public void dismiss(){
		// getOwnerActivity is null unless setOwnerActivity was called, as PluginLoadingActivity
		// does, and the finish on the next line depends on it.
		super.dismiss();
		//关闭紧跟着activity一起关闭了
		this.getOwnerActivity().finish();
	}
}

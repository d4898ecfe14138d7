/*
 * Hosts a video detail view inside a frame container. The detail view is created on the first
 * showDetail and only resumed after that; pauseDetail pauses it once it exists. The layout is
 * inflated into this view in the constructor, so the container is ready before showDetail runs.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.assistantv2.component.VideoDetailView;

public class VideoTabActivity extends RelativeLayout {

	private Context context = null;
	private LayoutInflater inflater = null;
	
	private VideoDetailView detailView = null;
	private FrameLayout container = null;
	
	public VideoTabActivity(Context context) {
		// Delegates with null attributes, so this form also inflates the layout.
		this(context,null);
		this.context = context;
	}

	public VideoTabActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}
	
	private void initView(){
		View view = inflater.inflate(R.layout.activity_video, this);
		container = (FrameLayout) view.findViewById(R.id.rank_content);
	}
	
	public void showDetail(){
		if(detailView != null){
			detailView.onResume();
		}else{
			// Created on first use, sized to fill the container and resumed right away.
			detailView = new VideoDetailView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			detailView.setLayoutParams(params);
			container.addView(detailView);
			detailView.onResume();
		}
	}
	
	public void pauseDetail(){
		if(detailView != null){
			detailView.onPause();
		}
	}
	
	public int getPageId(){
		return 3002;
	}
}

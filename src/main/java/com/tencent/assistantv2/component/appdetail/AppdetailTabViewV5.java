/*
 * Tab page that puts the app detail view inside an inner scroll view. The layout is inflated on
 * the first `bindData`. The related view is then found inside the detail view, because it sits in
 * the layout the detail view inflates during its own bind. Most calls go straight to the detail
 * view. The resume, pause and listener setters check for null, so they may run before `bindData`.
 * The picture-listener methods need a prior bind.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.IAppdetailView;
import com.tencent.assistant.component.appdetail.IInnerScrollListener;
import com.tencent.assistant.component.appdetail.InnerScrollView;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.SimpleAppModel;

public class AppdetailTabViewV5 extends LinearLayout implements IAppdetailView {

	private InnerScrollView innerScrollView;
	private AppDetailViewV5 detailView;
	private AppdetailRelatedViewV5 relatedView;
	private AppdetailViewListener listener;

	public AppdetailTabViewV5(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AppdetailTabViewV5(Context context) {
		super(context);
	}
	
	private void initViews(Context context) {
		// The null check keeps the tab layout from being inflated more than once across repeated
		// binds.
		if (relatedView == null) {
			View root = LayoutInflater.from(context).inflate(R.layout.appdetail_v5_tab_layout, this);
			innerScrollView = (InnerScrollView) root.findViewById(R.id.scroll_view);
			detailView = (AppDetailViewV5) root.findViewById(R.id.app_detail);
			relatedView = (AppdetailRelatedViewV5) detailView.findViewById(R.id.appdetail_related_view);
		}
	}

	@Override
	public IInnerScrollListener getInnerScrollView() {
		return innerScrollView;
	}

	public AppdetailRelatedViewV5 getRelatedView() {
		return relatedView;
	}

	public AppDetailViewV5 getDetailView() {
		return detailView;
	}

	public InnerScrollView getScrollView() {
		return innerScrollView;
	}

	public void bindData(AppModelInfo info, SimpleAppModel appModel) {
		initViews(getContext());
		detailView.bindData(info, appModel);
		// Looked up again here because the detail view's bind has just inflated the layout that
		// contains the related view.
		relatedView = (AppdetailRelatedViewV5) detailView.findViewById(R.id.appdetail_related_view);
	}

	public void setPicViewerListener(HorizonScrollPicViewer.IPicViewerListener listener) {
		detailView.setPicViewerListener(listener);
	}

	public void setShowPictureListener(HorizonScrollPicViewer.IShowPictureListener listener) {
		detailView.setShowPictureListener(listener);
	}

	public void resumePicViewer() {
		if (detailView != null) {
			detailView.resumePicViewer();
		}
	}

	public void pausePicViewer() {
		if (detailView != null) {
	    	detailView.pausePicViewer();
		}
	}
	
    public AppdetailViewPager.IHorizonScrollPicViewer getScrollPicViewerListener() {
    	return detailView.getScrollPicViewerListener();
    }

	public void setListener(AppdetailViewListener listener) {
		if (detailView != null) {
			detailView.setListener(listener);
		}
		// Kept even when the detail view does not exist yet; in that case only this field holds
		// the listener.
		this.listener = listener;
	}

}

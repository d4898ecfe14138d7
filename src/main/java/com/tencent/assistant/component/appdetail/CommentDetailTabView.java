/*
 * Wraps a comment detail view inside an InnerScrollView so it can serve as one app-detail page.
 * The scroll view is what getInnerScrollView hands out, and its bottom-reached callback pulls the
 * next page of comments. Most other methods pass straight through to the inner CommentDetailView,
 * including the lifecycle calls onResume, onPause and onDestroy.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.component.CommentDetailView.CommentSucceedListener;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.module.CommentAppEngine;
import com.tencent.assistant.module.ModifyAppCommentEngine;
import com.tencent.assistantv2.component.appdetail.AppdetailViewListener;

import java.util.Map;

/**
 * 评论详情
 *
 */
public class CommentDetailTabView extends LinearLayout implements IAppdetailView, InnerScrollView.IOnScrolledToPageBottom {
	
	public static final String PARAMS_SIMPLE_MODEL_INFO = "simpleModeInfo";
	public static final String PARAMS_VERSION_CODE = "versionCode";
	public static final String PARAMS_COMMENT_COUNT = "count";
	public static final String PARAMS_REPLY_ID = "replyId";
	public static final String PARAMS_RATING_INFO = "ratingInfo";
	public static final String PARAMS_APK_ID = "apkId";
	
	private InnerScrollView scrollView ;
	//评论详情区
	private CommentDetailView detailView;

	public CommentDetailTabView(Context cxt, AttributeSet attrs) {
		super(cxt, attrs);
		initView(cxt);
	}
	
	/**
	 * The listener is set after initView because detailView exists only once the layout has been
	 * inflated.
	 */
	public CommentDetailTabView(Context cxt,CommentSucceedListener mlistener) {
		super(cxt);
		initView(cxt);
		detailView.setCommentListener(mlistener);
	}
	
	/**
	 * Inflates into this layout and wires the scroll view's bottom callback to this object. Every
	 * method that does not null-check detailView relies on this lookup finding it.
	 */
	private void initView(Context cxt) {
		LayoutInflater mInflater = LayoutInflater.from(cxt);
		View view = mInflater.inflate(2130903160, this);
		scrollView = (InnerScrollView) view.findViewById(2131165552);
		scrollView.setOnScrolledToPageBottom(this);
		detailView = (CommentDetailView) view.findViewById(2131165656);
	}
	
	@Override
	public IInnerScrollListener getInnerScrollView() {
		return scrollView;
	}
	
	/**
	 * After the params reach the detail view, the first page is requested at once, so callers need
	 * not call refreshData themselves.
	 */
	public void initDetailView(Map<String, Object> param) {
		detailView.initDetailView(param);
		//进来自动加载一页数据
		refreshData();
	}
	
	public void hideBar() {
		if(detailView != null)
			detailView.hideBar();
	}
	
	public void onResume() {
		detailView.onResume();
	}
	
	public void onPause() {
		detailView.onPause();
	}
	
	public void onDestroy() {
		detailView.onDestroy();
	}
	
	public void refreshData() {
		detailView.refreshFirstPageData();
	}
	public void setPagerHeight(int mHeight){
		detailView.setPagerHeight(mHeight);
	}
	
	
	public CommentAppEngine getCommentEngine() {
		return detailView.getCommentEngine();
	}
	
	public ModifyAppCommentEngine getModifyAppCommentEngine() {
		return detailView.getModifyAppCommentEngine();
	}

	@Override
	public void onNotifyScrollToBottom() {
		// Reaching the bottom loads more only when the detail view reports footer state 1; any
		// other state ignores the event.
		if (1 == detailView.getFooterViewState()) {
			detailView.requestNextPageData();
		}
	}

	public void setPageChangeListener(ViewPageScrollListener pageChangeListener) {
		detailView.setPageChangeListener(pageChangeListener);
	}

	public void setPagerHeightListener(AppdetailViewListener pagerHeightListener) {
		if (detailView != null) {
			detailView.setPagerHeightListener(pagerHeightListener);
		}
	}	
}

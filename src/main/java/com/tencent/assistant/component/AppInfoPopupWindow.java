package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.List;

public class AppInfoPopupWindow {
	/**
	 * 一个弹出窗口，在给定的控件view上方或下方弹出 如果加tag的化，在showAtView时可以保存和取出指定类型的数据
	 */	
	private PopupWindow popupWindow;//弹出窗口
	private int contentHeight = 0; //弹框高度
	public String slot = ""; //插槽
	private Object tag;// 附带的对象		
	private Context context;// 用于判断当前界面的状态
	
	private List<Button> buttonList = null;
	private View contentView;

	public AppInfoPopupWindow(Context context, View contentView, int width, int height, List<Button> buttonList){
		this.context = context;
		
		this.contentHeight = height;
		
		// The popup height is fixed at the constructor's height, which also decides whether the
		// popup opens above or below the anchor.
		this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, this.contentHeight);
		
		this.contentView = contentView;
		this.buttonList = buttonList;
	}

	public void dismiss() {
		popupWindow.dismiss();	
	}
	
	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void showAtView(View anchorView,int bottomOffset, int topOffset) {
		showAtView(anchorView,null,bottomOffset,topOffset, 0, 0);
	}

	public void showAtView(View anchorView, int bottomOffset, int topOffset, int topResId, int bottomResId) {
		showAtView(anchorView, null, bottomOffset, topOffset, topResId, bottomResId);
	}	
	
	/**
	 * @param anchorView 
	 * @param tag 			如果加的对象,参数值为null,表示不附加对象
	 * @param bottomOffset	弹框显示在控件view下方的时候的偏移大小
	 * @param topOffset		弹框显示在控件view上方的时候的偏移大小
	 * @param topResId 		弹框显示在控件view上方的时候的背景id
	 * @param bottomResId 	弹框显示在控件view下方的时候的背景id
	 */	
	public void showAtView(View anchorView, Object tag, int bottomOffset, int topOffset, int topResId, int bottomResId) {
		
		if(popupWindow.isShowing()){
		  return;
		}
		
		this.tag = tag; 
		int popupY = 0;
		int[] location = new int[2];
		// Example: with contentHeight 300 and an anchor top of 120, the popup goes below with
		// popupY = bottomOffset. With an anchor top of 400 and height 80, popupY = -(300 + 80) +
		// topOffset, so at offset 0 the popup's bottom edge meets the anchor's top.
		if (anchorView.getTop() < contentHeight) {
			// 锚点靠近顶部时，显示在锚点的下面
			popupY = 0 + bottomOffset;
			contentView.setBackgroundResource(bottomResId > 0 ? bottomResId : R.drawable.common_gone); 
		} else {
			popupY = -(contentHeight + anchorView.getHeight()) + topOffset;
			contentView.setBackgroundResource(topResId > 0 ? topResId : R.drawable.icon_comm_arrow_top); 
		}

	   anchorView.getLocationInWindow(location);
       int onScreenY = location[1];
       // This is the anchor's bottom edge in window coordinates, and the final y is popupY plus
       // this value.
       int distanceToTopY = onScreenY + anchorView.getHeight();
	   
		boolean shouldShow = false;
		// A null context means the popup is never shown. A non-Activity context is shown without
		// the finishing check.
		if( context != null ){//弹出窗口添加前判断
			if( context instanceof Activity){
				  if( ((Activity) context).isFinishing() ){
					 return;//不用再去弹出
				  }
			}
			shouldShow = true;
		}
		if( shouldShow ){
			this.popupWindow.showAtLocation( anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, popupY + distanceToTopY);
	    }				
	}
	
	public Object getTag() {
		return tag;
	}
	
	public void setButtonText(int index, String text) {
		// An index at or past the list size is ignored, as is a null list.
		if (buttonList != null && buttonList.size() > index) {
			buttonList.get(index).setText(text);
		}
	}	
	
}

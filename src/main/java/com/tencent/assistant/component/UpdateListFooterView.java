/*
 * Footer for the update list, built on TXLoadingLayoutBase: a text line inside a body layout that
 * freshState either shows at a fixed dp height or hides completely. The pull and load callbacks
 * are empty, so the footer's state changes only through freshState. Only the three-argument
 * constructor inflates the layout; the AttributeSet constructor leaves context, viewIgnores and
 * layout null, so the setters and freshState depend on the other constructor.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXLoadingLayoutBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.utils.DisplayUtils;

/**
 * 
 *  @describe: 更新页底部
 */


public class UpdateListFooterView extends TXLoadingLayoutBase{
    
	
	//设置页脚显示类型(1、2显示，不可点击; 3不显示)
	public static final int TYPE_SHOW=1;
	public static final int TYPE_SHOW_UPDATELIST_EMPTY=2;
	public static final int TYPE_HIDE=3;
	
	/**
	 * Stored as the text view's tag under tma_st_slot_tag.
	 */
	private final static String TMA_ST_UPDATE_BTN_TAG = "08_001";
	
	private Context context;
	private TextView viewIgnores;
	private LinearLayout  layout;
	/**
	 * Body height in dp used by freshState: 60 by default and 50 once a background is set, taking
	 * effect on the next show.
	 */
	private int ViewHeightDp = 60;
	
	public UpdateListFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public UpdateListFooterView(Context context, ScrollDirection scrollDirection, ScrollMode scrollMode) {
		super(context, scrollDirection, scrollMode);
		this.context=context;
		initLayout(context);
	}

	private void initLayout(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View conentView =  inflater.inflate(R.layout.update_fotter_view, this);
		viewIgnores=(TextView)conentView.findViewById(R.id.update_footer_text);
		viewIgnores.setTag(R.id.tma_st_slot_tag,TMA_ST_UPDATE_BTN_TAG);
		layout= (LinearLayout) conentView.findViewById(R.id.relativelayout_update_footer_body);
		reset();
	}

	public void setFooterViewText(String text){
		viewIgnores.setText(text);
	}
	
	public void setFooterViewBackground(int id) {
		layout.setBackgroundResource(id);
		ViewHeightDp=50;
	}
	
	public void setFooterViewOnclickListner(OnClickListener l) {
		this.layout.setOnClickListener(l);
	}
	
	/**
	 * Types 1 and 2 behave the same way; any other value changes nothing except that requestLayout
	 * still runs.
	 */
	public void freshState(int type) {
		switch (type) {
		case TYPE_SHOW_UPDATELIST_EMPTY:	//显示无更新
		case TYPE_SHOW:
			setClickable(false);
			setEnabled(false);
			viewIgnores.setVisibility(View.VISIBLE);
			// The dp value is converted to pixels with DisplayUtils.dipToPx before being written
			// into the body's params.
			layout.getLayoutParams().height=DisplayUtils.dipToPx(context, ViewHeightDp);
			layout.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
			break;
		case TYPE_HIDE:
			setClickable(false);
			setEnabled(false);
			viewIgnores.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			setVisibility(View.GONE);
			break;
		}
		requestLayout();
	}
	
	
	
	
	@Override
	public void hideAllSubViews() {
		
	}
	@Override
	public void showAllSubViews() {
		
	}

	
    
	@Override
	public void setWidth(int width) {
    	// Assumes layout params already exist, i.e. that they were set or the view was attached.
    	this.getLayoutParams().width = width;
		this.requestLayout();
    }
	@Override
	public void setHeight(int height) {
		this.getLayoutParams().height = height;
		this.requestLayout();
	}
	@Override
	public int getContentSize() {
		// Reports the body's laid-out height, which is 0 before layout or while the body is GONE.
		return layout.getHeight();
	}
	@Override
	public int getTriggerSize() {
		// The trigger size comes from a dimension resource and is returned in pixels.
		return getResources().getDimensionPixelSize(R.dimen.ll_flag_margin_left_right);//返回一个触发高度
	}


	@Override
	public void refreshing() {
		
	}

	@Override
	public void pullToRefresh() {
		
	}

	@Override
	public void releaseToRefresh() {
		
	}


	@Override
	public void refreshSuc() {
		
	}


	@Override
	public void refreshFail(String reason) {
		
	}


	@Override
	public void loadFinish(String reason) {
		
	}


	@Override
	public void loadSuc() {
		
	}


	@Override
	public void loadFail() {
		
	}


	@Override
	public void reset() {
		
	}


	@Override
	public void onPull(int scrollValue) {
		
	}
	

}

/*
 * A horizontal row of page-indicator dots, rebuilt on each setSelect call with the dot at pos
 * highlighted.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.assistant.utils.DisplayUtils;

public class StrinptTipsView extends LinearLayout{
	private static final int END_TIPS_PADDING = 5;
	public StrinptTipsView(Context context) {
		super(context);
		init();
	}

	public StrinptTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOrientation(LinearLayout.HORIZONTAL);		
	}
	
	/**
	 * Old dots are removed first, so fewer than two pages shows nothing. Each dot is 7 dp square
	 * with 5 dp margins on both sides, taking 17 dp, so three pages need 51 dp. A pos equal to
	 * size passes the check and leaves every dot unselected.
	 */
	public void setSelect(int size, int pos){
		removeAllViews();
		if(pos > size || size < 2){
			return ;
		}
		for(int i = 0 ; i < size ; i++){
			ImageView iv = new ImageView(getContext());
			LayoutParams lp = new LayoutParams((int)DisplayUtils.dpToPx(7), (int)DisplayUtils.dpToPx(7));
			if(i == pos){
				iv.setBackgroundResource(R.drawable.icon_data_point_sel);
			}else{
				iv.setBackgroundResource(R.drawable.icon_data_point);
			}
			lp.leftMargin = (int)DisplayUtils.dpToPx(END_TIPS_PADDING);
			lp.rightMargin = (int)DisplayUtils.dpToPx(END_TIPS_PADDING);
			addView(iv, lp);

		}
	}
}

/*
 * Displays a vertical list of tab views in a dialog window as large as the display, placed at the
 * top right, pushed down by a dimension offset and closed by a touch outside. The tabs are the
 * children of tabContainer. The constructor builds it, and onCreate sets it as content with a
 * width and margins that hold it near the right edge. Selection follows focus: setSelectedTab
 * moves the selected state between children, and onFocusChange selects a focused child and tells
 * the TabSelectListener. Detaching reports a collapse statistic, and attach and detach swap the
 * arrow image when one is set.
 */
package com.tencent.assistantv2.component.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class TreasuryTabListDialog extends Dialog implements View.OnFocusChangeListener{
	private Context context;
	LinearLayout tabContainer ;
	
	private TabSelectListener tabListener;
	
	private int selectedIndex = 0;
	
	private ImageView arrowIcon;
	
	public TreasuryTabListDialog(Context context) {
		super(context, 2131427345);
		this.context  = context;
		initWindow();
	}

	public TreasuryTabListDialog(Context context, int theme) {
		super(context, theme);
		this.context  = context;
		initWindow();
	}
	
	/**
	 * Runs from both constructors, so tabContainer exists before onCreate uses it.
	 */
	private void initWindow(){
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		w.setWindowAnimations(2131427346);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		
		lp.height = display.getHeight();
		lp.width = display.getWidth();
		lp.y = context.getResources().getDimensionPixelSize(2131296359);
		w.setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
		
		tabContainer= new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.VERTICAL);
		tabContainer.setBackgroundResource(2130837588);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(tabContainer);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(context.getResources().getDimensionPixelSize(2131296358), FrameLayout.LayoutParams.WRAP_CONTENT);
		// leftMargin puts the container's right side one margin dimension in from the display
		// edge, and rightMargin is half that dimension; a 1080 px display, 400 px width and 20 px
		// margin give 660 and 10.
		params.leftMargin = getWindow().getWindowManager().getDefaultDisplay().getWidth() - params.width-context.getResources().getDimensionPixelSize(2131296284);
		params.rightMargin = context.getResources().getDimensionPixelSize(2131296284)>>1;
		tabContainer.setLayoutParams(params);
	}
	
	/**
	 * Indexes outside the children are ignored; the previous child loses its selected state before
	 * the new one gains it.
	 */
	public void setSelectedTab(int index){
		if(index >= 0 && index < this.tabContainer.getChildCount()){
			this.tabContainer.getChildAt(selectedIndex).setSelected(false);
			selectedIndex = index;
			this.tabContainer.getChildAt(selectedIndex).setSelected(true);
		}
	}
	
	/**
	 * Does nothing while no child sits at selectedIndex; focus on the container itself is passed
	 * on to the selected child, and focus on a child selects it and reports it with changeOffset
	 * false.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(this.tabContainer.getChildAt(selectedIndex) != null){
			if(v == tabContainer && hasFocus){
				this.tabContainer.getChildAt(selectedIndex).requestFocus();
			}else if(hasFocus){
				for(int i = 0; i < tabContainer.getChildCount(); i ++){
					if(tabContainer.getChildAt(i) == v){
						this.setSelectedTab(i);
						if(tabListener != null){
							tabListener.onTabSelected(i,false);
						}
						break;
					}
				}
			}
		}
	}
	
	public View getTabView(int index){
		return tabContainer.getChildAt(index);
	}
	
	public int getTabCount(){
		return tabContainer.getChildCount();
	}
	
	/**
	 * Sends status 01 for expanded and 02 for collapsed.
	 */
	private void reportExpandState(boolean isExpand){
		STInfoV2 info = STInfoBuilder.buildSTInfo(context, 200);
		info.slotId = STInfoUtils.appendSuffix("04", "006");
		info.status = isExpand ? "01" : "02";
		StatReporter.reportSTInfo(info);
	}
	
	/**
	 * Leaving the window counts as a collapse for the statistics.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(arrowIcon != null){
			arrowIcon.setImageResource(2130837768);
		}
		reportExpandState(false);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(arrowIcon != null){
			arrowIcon.setImageResource(2130837769);
		}
	}
}

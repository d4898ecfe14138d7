/*
 * Shows one traffic amount at a time as an animated bubble that reads like "-4.8" with a KB, MB or
 * GB unit. startAnimation(double) queues the value and starts playback if none is running. Each
 * animation's end plays the next queued value, and running turns false when the queue is found
 * empty.
 */
package com.tencent.assistant.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 气泡动画,也相当于一个流量计数器
 */
public class BubbleAnimationView extends RelativeLayout {

	private static final int min_val_unit = 1;
	private Animation animation;
	private TextView valueView = null;
	private TextView unitView = null;
	/**
	 * Holds at most one value, since each new value clears the list first and min_val_unit is 1.
	 */
	List<Double> valueQueue = Collections.synchronizedList(new ArrayList<Double>());
	private int queueLimit = 0;
	boolean running = false;
	private DecimalFormat decimalFormat = new DecimalFormat("0.0");  
	
	public BubbleAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void enqueueValue(double val) {
       
        // Zero and negative values are dropped, and a new value replaces any value still waiting
        // rather than queuing behind it.
        if(val <= 0){
           return ;
        }
        
        valueQueue.clear();
        
		double perValue = val / min_val_unit;
		
		for (int i = 0; i < min_val_unit; i++) {
			valueQueue.add(perValue);
		}
	}

	public void initView(Context context) {
		LayoutInflater.from(context).inflate(2130903140, this);
		valueView = (TextView) findViewById(2131165725);
		unitView = (TextView)findViewById(2131165726);
		animation = AnimationUtils.loadAnimation(getContext(), 2130968597);
		animation.setFillEnabled(true);
		animation.setFillBefore(false);
	}

	public void startAnimation(double val) {
		enqueueValue(val);
		
		// While an animation is running, the value waits in the queue and is picked up when the
		// current animation ends.
		if (!running) {
			playNext();
		}
	}

	final void playNext() {
		running = !valueQueue.isEmpty();
		if (!valueQueue.isEmpty()) {
			double val = valueQueue.remove(0);
			showValue(val);
			//animate
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					playNext();
				}
			});
			// This calls View's startAnimation(Animation), not the double overload above.
			startAnimation(animation);
		}
	}

	private double scaleDown(double val)
    {
        double flowWithUnit = val / 1024.0;
        // Divides by 1024 at least once and until the value is below 1000, e.g. 1,500,000 → 1464.8 → 1.43.
        while (flowWithUnit >= 1000) {
            flowWithUnit = flowWithUnit / 1024.0;
        }

        return flowWithUnit;
    }

	private void showValue(double val) {
		val = Math.abs(val);
	    double flowWithUnit = scaleDown(val);
        
		// The text carries a leading minus and one decimal, e.g. 5,000,000 becomes 4882.8, then
		// 4.77, shown as "-4.8".
		String value = "-" + decimalFormat.format(flowWithUnit);
		valueView.setText(value);
		showUnit(val);
	}

	/**
	 * Picks the unit in the same steps of 1024: 5,000,000 / 1024 is 4882.8, which is at least
	 * 1000, and dividing by 1024 again gives 4.77, below 1000, so the unit is MB.
	 */
	private void showUnit(double val) {
		  String unitStr = "KB";
		  double unitVal = 0;
		    
		    val = Math.abs(val) / 1024;
		    
	        if (val < 1000) {
	            unitStr = "KB";
	        }else if ((unitVal = val / 1024) < 1000) {
	        	unitStr = "MB";
	        	val = unitVal;
	        }
	        else {
	        	unitStr = "GB";
	        	val = unitVal / 1024;
	        }
	        	
		unitView.setText(unitStr);
	}

}

/*
 * A TextView whose number is animated by a ProgressAnimator bound to its "number" property, with
 * byte counts converted to megabytes before they reach the animator.
 */
package com.tencent.assistantv2.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.utils.ProgressAnimator;

@SuppressLint("NewApi")
public class DownloadNumView extends TextView {
	
	private ProgressAnimator animator;
	
	private String prefix = "";
	
	private String suffix = "";

	public DownloadNumView(Context context) {
		super(context);
		ensureAnimator();
	}

	public DownloadNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ensureAnimator();
	}

	public DownloadNumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ensureAnimator();
	}
	
	private void ensureAnimator() {
		if(animator == null) {
			animator = new ProgressAnimator(this, "number");
		}
	}
	
	/**
	 * Dividing by 1024 twice turns bytes into megabytes, so 5,242,880 bytes becomes a base of 5.0.
	 */
	private void setMegabytes(float bytes) {
		if(animator == null) {
			return;
		} else {
			animator.setBaseProgress(bytes/1024/1024);
		}
	}
	
	
	

	
	/**
	 * Animates between two byte counts in megabytes; for example, 1,048,576 to 3,145,728 bytes
	 * runs from 1.0 to 3.0.
	 */
	public void setProgressValues(float fromBytes,float toBytes, String formatPrefix, String formatSuffix)
	{
		float from=fromBytes/1024/1024;
		float to = toBytes/1024/1024;
		prefix = formatPrefix;
		suffix = formatSuffix;
		if(animator != null){
			animator.updateProgress(from, to);
		} else {
			ensureAnimator();
		}
	}
	
	public void reset() {
		if(animator != null) {
			animator.stopProgress();
		}
	}


	
	/**
	 * Stops any running animation first, then records the size as the base in megabytes and shows
	 * the given text unchanged.
	 */
	public void setTextWithSize(float bytes, String text){
		reset();
		setMegabytes(bytes);
		super.setText(text);
	}
	


}

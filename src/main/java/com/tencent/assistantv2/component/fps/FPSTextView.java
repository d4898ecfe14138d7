/*
 * TextView subclass that only forwards the standard constructors and offers a static check
 * comparing Build.MODEL exactly with one fixed device model name.
 */
package com.tencent.assistantv2.component.fps;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class FPSTextView extends TextView
{

	public FPSTextView(Context context)
	{
		super(context);
	}

	public FPSTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FPSTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private boolean boldEnabled = true;

	public static boolean isGtI8150Model()
	{
		return Build.MODEL.equals("GT-I8150");
	}
}

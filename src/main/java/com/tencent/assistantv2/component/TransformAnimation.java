/*
 * Animation that passes each frame's interpolated time, its Transformation and its from and to
 * values to a TransformListener, leaving the listener to compute and apply any change. With no
 * listener set, no frame is reported.
 */
package com.tencent.assistantv2.component;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TransformAnimation extends Animation
{
	private float fromValue;
	private float toValue;
	
	private TransformListener listener;
	
	
	public TransformAnimation(float from, float to)
	{
		super();
		this.fromValue = from;
		this.toValue = to;
	}
	
	/**
	 * 设置监听者
	 * 
	 * @param listener 监听者
	 */
	public void setListener(TransformListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		// The listener is called before the base class, so it sees the Transformation before
		// super.applyTransformation runs.
		if (listener != null)
		{
			listener.onTransform(interpolatedTime, transformation, fromValue, toValue);
		}
		super.applyTransformation(interpolatedTime, transformation);
	}
	
	
}

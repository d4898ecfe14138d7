/*
 * Animation that changes no view itself. On each frame it reports to a FloatAnimationListener a
 * float interpolated between a start and an end value, and it calls onEnd at the final frame.
 */
package com.tencent.assistantv2.component;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FloatAnimation extends Animation
{
	/** 开始值 */
	private float startValue;
	/** 结束值 */
	private float endValue;
	
	/** 动画监听者 */
	private FloatAnimationListener listener;
	
	/**
	 * 初始化动画效果
	 */
	public FloatAnimation(float startValue, float endValue, FloatAnimationListener l)
	{
		super();
		this.startValue = startValue;
		this.endValue = endValue;
		this.listener = l;
	}
	
	/**
	 * 设置动画变化范围
	 * 
	 * @param start 开始值
	 * @param end 结束值
	 */
	public void setRange(float start, float end)
	{
		// The new range applies from the next frame, even while the animation is running.
		startValue = start;
		endValue = end;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		if (listener != null)
		{
			// Linear mapping: with start 0, end 100 and interpolated time 0.25, the listener gets
			// 25.
			listener.onUpdate(startValue + (endValue - startValue) * interpolatedTime);
			// onEnd fires only if the interpolator yields exactly 1f; with no listener, nothing is
			// reported.
			if (interpolatedTime == 1f)
			{
				listener.onEnd();
			}
		}
	}
}

/*
 * Callbacks for FloatAnimation: the interpolated value on each frame, then a single end notice.
 */
package com.tencent.assistantv2.component;

public interface FloatAnimationListener
{
	/**
	 * 数值更新
	 */
	public void onUpdate(float value);
	
	/**
	 * 动画结束
	 */
	public void onEnd();
}

/*
 * Per-frame callback from TransformAnimation with the raw interpolated time and the range, so the
 * implementer derives its own value.
 */
package com.tencent.assistantv2.component;

import android.view.animation.Transformation;

public interface TransformListener
{
	/**
	 * 动画变化
	 */
	public void onTransform(float interpolatedTime, Transformation transformation, float fromValue, float toValue);
}

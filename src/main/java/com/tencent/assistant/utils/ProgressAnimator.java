/*
 * Moves a progress value smoothly toward reported targets by calling a float setter on a target
 * object. Each updateProgress picks a value short of the new target and moves from baseProgress to
 * it. Above GINGERBREAD_MR1 an ObjectAnimator does the move; at or below it, ProgressHandler steps
 * by 0.01 at random 90–140 ms intervals. ProgressAnimatorListener starts the same handler steps
 * when an animation ends without being cancelled. All three classes share currentProgress,
 * targetProgress, cancelled and handler.
 */
package com.tencent.assistant.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Method;
import java.util.Random;

@SuppressLint("NewApi")
public class ProgressAnimator {
	private ObjectAnimator animator;
	float currentProgress;
	float targetProgress;
	private float baseProgress;
	private float maxRatio = 0.99f;
	private long defaultDuration = 500;
	private long duration = defaultDuration;
	private long lastUpdateTime;
	private Random random = new Random();
	private String propertyName;
	boolean cancelled = false;
	private Object target;
	private Method setterMethod;
	Handler handler = new ProgressHandler(this);
	private int sdkVersion = android.os.Build.VERSION.SDK_INT;

	/**
	 * Looks up "set" plus the capitalised property name taking one float, so "progress" gives
	 * setProgress. Only methods declared on the target's own class are found. If the lookup fails,
	 * setterMethod stays null and invokeSetter does nothing.
	 */
	public ProgressAnimator(Object target, String propertyName) {
		this.target = target;
		this.propertyName = propertyName;
		try {
			if (TextUtils.isEmpty(propertyName)) {
				return;
			}
			String setName = "set";
			if (propertyName.length() > 1) {
				setName += (propertyName.substring(0, 1).toUpperCase() + propertyName
						.substring(1));
			} else {
				setName += (propertyName.substring(0, 1).toUpperCase());
			}
			setterMethod = target.getClass().getDeclaredMethod(setName,
					new Class[] { float.class });
		} catch (NoSuchMethodException e) {
			XLog.e("ProgressAnimator", "Exception，找不到方法   " + e.toString());
			e.printStackTrace();
		}
	}

	final void invokeSetter(float progress) {
		if (setterMethod == null || target == null) {
			return;
		}
		try {
			setterMethod.invoke(target, new Object[] { progress });
		} catch (Exception e) {
			XLog.e("ProgressAnimator", "反射不倒方法！ name = set" + propertyName);
			e.printStackTrace();
		}
	}

	/**
	 * Removing pending messages first keeps a single step chain running.
	 */
	private void sendUpdateMessage() {
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	private void startAnimation() {
		if (animator != null)
			animator.cancel();

		// Animates the target's property from baseProgress to currentProgress, replacing any
		// animation already running.
		animator = ObjectAnimator.ofFloat(this.target, propertyName,
				new float[] { baseProgress, currentProgress });
		if (animator == null)
			return;
		animator.setDuration(duration);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addListener(new ProgressAnimatorListener(this));
		try {
			animator.start();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three cases. A value below baseProgress is applied at once with no animation. A value at or
	 * above 99% of maxProgress stops all movement and is applied directly. Any other value moves
	 * the shown progress part way toward it.
	 */
	public void updateProgress(float progress, float maxProgress) {

		if (baseProgress > progress) {// 当前进度小于原来进度，则直接更新进度，不起动画
			invokeSetter(progress);
			baseProgress = progress;
			return;
		} else if (progress >= maxRatio * maxProgress) {// 如果当前进度>=全局进度，则停止更新
			stopProgress();
			invokeSetter(progress);
			return;
		}

		targetProgress = progress;
		invokeSetter(baseProgress);
		float delta = targetProgress - baseProgress;
		if (delta < 0) {
			return;
		}
		// Worked numbers: base 10 and target 30 give delta 20, above 0.5, so currentProgress is
		// 29.5. Base 10 and target 10.4 give 10 + 0.4 × 0.8 = 10.32.
		if (delta > 0.5) {
			currentProgress = (float) (targetProgress - 0.5);
		} else {
			currentProgress = baseProgress + delta * 0.8f;
		}

		// Duration is 1.5 times the gap since the last call, so calls 400 ms apart give 600 ms. A
		// zero or over-10-second result falls back to 500 ms; this includes the first call, when
		// lastUpdateTime is 0.
		duration = Math.abs((long) ((System.currentTimeMillis() - lastUpdateTime) * 1.5));
		lastUpdateTime = System.currentTimeMillis();

		if (duration == 0 || duration > 10000) {
			duration = defaultDuration;
		}
		if (target != null) {
			if (sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
				startAnimation();
			} else {
				sendUpdateMessage();
			}
		}
		// The next call moves from this chosen value, not from where handler steps may since have
		// reached.
		baseProgress = currentProgress;

	}

	/**
	 * Stops both the animator and the handler steps, and pins baseProgress to currentProgress,
	 * which includes any 0.01 steps already taken.
	 */
	public void stopProgress() {
		baseProgress = currentProgress;
		handler.removeMessages(1);
		if (animator != null)
			animator.cancel();
	}

	/**
	 * Delay in the range 90 to just under 140 ms before the handler's next step.
	 */
	final long randomDelay() {
		return (long) (90.0f + random.nextFloat() * 50.0f);
	}

	public void setBaseProgress(float baseProgress) {
		this.baseProgress = baseProgress;
	}

}

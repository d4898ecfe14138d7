package com.tencent.assistantv2.component;

/**
 * Implementations get only the new state, not the button itself.
 */
public interface SwitchStateListener {
	/**
	 * 切换按钮状态的回调，true代表被打开，false代表被关闭
	 */
	public void onChecked(boolean state);
}

/*
 * Receives the index of a selected tab together with a changeOffset flag.
 */
package com.tencent.assistantv2.component.appdetail;

/**
 * tab选中监听器
 *
 */
public interface TabSelectListener {

	void onTabSelected(int index, boolean changeOffset);
}

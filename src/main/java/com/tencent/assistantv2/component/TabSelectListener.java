/*
 * Callback that receives the index of the navigation tab that was selected.
 */
package com.tencent.assistantv2.component;

public interface TabSelectListener
{
	public void onTabSelected(int index);
}

/*
 * Callbacks for list load outcomes: an error with its type, a failed next-page load, and a load
 * with no network error.
 */
package com.tencent.assistantv2.component;

public interface ListLoadListener
{
	public void onErrorHappened(int errorType);
	
	public void onNextPageLoadFailed();
	
	public void onNetworkNoError();
}

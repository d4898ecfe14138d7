package com.tencent.assistantv2.component;

/**
 * CustomizeListMessageHandler calls onFinish for every message whose what is not 1.
 */
public interface RankListListener {

	public void onStart();
	
	public void onRetry();
	
	public void onProgress(int value);
	
	public void onFinish();
}

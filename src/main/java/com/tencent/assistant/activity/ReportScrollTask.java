/*
 * Posted by ReportLayoutListener; scrolls the report scroll view to y 1000.
 */
package com.tencent.assistant.activity;

class ReportScrollTask implements Runnable {
	final ReportLayoutListener listener;
	
	ReportScrollTask(ReportLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.scrollView.scrollTo(0, 1000);
	}
}

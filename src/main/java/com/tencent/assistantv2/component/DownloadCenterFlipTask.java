/*
 * Runnable that moves the download center button's switcher on to its next child view.
 */
package com.tencent.assistantv2.component;

class DownloadCenterFlipTask implements Runnable {

	final DownloadCenterButton button;
	
	DownloadCenterFlipTask(DownloadCenterButton button){
		this.button = button;
	}
	
	@Override
	public void run() {
		button.switcher.showNext();
	}

}

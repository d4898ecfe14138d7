/*
 * Runs loadMedia and then afterLoadMedia on the given loader, on whatever thread executes it.
 */
package com.tencent.assistant.localres;

class LocalMediaLoadTask implements Runnable {

	final LocalMediaLoader loader;
	
	LocalMediaLoadTask(LocalMediaLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.loadMedia();
    	loader.afterLoadMedia();
	}
}

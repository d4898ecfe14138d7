/*
 * Runnable that RollBanner starts on a worker thread to persist the next roll index for one slot;
 * its arguments are fixed at construction and passed unchanged to saveIndex.
 */
package com.tencent.assistantv2.component.banner;

class RollIndexSaver implements Runnable{
	final RollBanner owner;
	final int clickIndex;
	final long timeFlag;
	final int index;
	final int indexToSave;
	RollIndexSaver(RollBanner owner, int clickIndex, long timeFlag, int index, int indexToSave){
		this.owner = owner;
		this.clickIndex = clickIndex;
		this.timeFlag = timeFlag;
		this.index = index;
		this.indexToSave = indexToSave;
	}
	@Override
	public void run() {
		owner.saveIndex(clickIndex, timeFlag, index, indexToSave);
	}
}

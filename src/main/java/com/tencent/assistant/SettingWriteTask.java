/*
 * Runnable that SettingsManager.saveValueAsync starts to persist one value off the caller's
 * thread: it updates the group and key row with String.valueOf(value) and inserts a row when
 * update returns false.
 */
package com.tencent.assistant;

class SettingWriteTask implements Runnable {
	final
	SettingsManager owner;
	final
	String group;
	final
	String key;
	final
	Object value;

	SettingWriteTask(SettingsManager self, String group, String key, Object value) {
		super();
		this.owner = self;
		this.group = group;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		if (!this.owner.store.update(group, key, String.valueOf(value)))
			this.owner.store.insert(group, key, String.valueOf(value));
	}
}

/*
 * Base for startup tasks: run wraps the subclass's execute with listener callbacks, and a task
 * starts with an empty dependency list, priority 0 and timeout 0 unless a subclass overrides them.
 */
package com.tencent.assistant.module.startup;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本启动任务类，如果某种启动任务比较通用，直接继承此类就行啦
 * 
 */
public abstract class BaseStartupTask implements Task {

	private TaskListener listener;
	private boolean succeeded = false;
	private List<Task> dependencies;

	public BaseStartupTask() {
		dependencies = new ArrayList<Task>();
	}

	@Override
	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onTaskStart(this);
		}

		boolean result = false;
		try {
			result = execute();
			succeeded = true;
		} catch (Exception e) {
			if (listener != null) {
				listener.onTaskFailed(this, e);
			}
		}

		// Finish fires only when execute returned true; a false result with no exception reports
		// neither finish nor failure.
		if (result && listener != null) {
			listener.onTaskFinish(this);
		}
	}

	@Override
	public List<Task> getDependencies() {
		return dependencies;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public int getTimeout() {
		return 0;
	}

	public abstract boolean execute();
}

/*
 * Orders tasks by ascending priority value, then by ascending sequence when priorities are equal.
 */
package com.tencent.assistant.protocol.security;

import java.util.Comparator;

public class TaskPriorityComparator implements Comparator<SendTask> {

	@Override
	public int compare(SendTask lhs, SendTask rhs) {
		if(lhs.priority > rhs.priority)
			return 1;
		
		if(lhs.priority < rhs.priority)
			return -1;
		
		return (int)(lhs.sequence - rhs.sequence);
	}

}

/*
 * Delivers view-invalidate messages either at once or later. While canHandleMessage() is false,
 * every sent message is queued, and once it turns true the next send drains the queue in order.
 * Messages with a target go to that target's handleMessage and the rest go to this object's, which
 * does nothing unless overridden. The dispatch methods move to the main thread first.
 */
package com.tencent.assistant.component.invalidater;

import com.tencent.assistant.utils.ThreadHandlers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class CommonViewInvalidater implements IViewInvalidater {
	public volatile boolean canHandleMsg = true;
	List<ViewInvalidateMessage> messageQueue = Collections.synchronizedList(new LinkedList<ViewInvalidateMessage>());
	private String TAG =  "CommonViewInvalidater";

	@Override
	public synchronized void sendEmptyMessage(int messageID) {
		ViewInvalidateMessage msg =  new ViewInvalidateMessage(messageID, null, null);
		if ( canHandleMessage() ) {
			handleMessage(msg);	
			handleQueueMsg();
		}else{
			messageQueue.add(msg);
		}
	}
	
	
	@Override
	public synchronized void dispatchEmptyMessage(int messageID) {
		final int msgId = messageID;
		ThreadHandlers.getMainHandler().post(new Runnable() {
			public void run() {
				sendEmptyMessage(msgId);
			}
		});
	}
	
	@Override
	public synchronized void sendMessage(ViewInvalidateMessage msg) {
		if(msg == null ){
			return;
		}
		
		if ( canHandleMessage() ) {
			if (msg.target != null) {
				msg.target.handleMessage(msg);
			} else {
				handleMessage(msg);
			}
			handleQueueMsg();
		}else{
			messageQueue.add(msg);
		}
	}
	
	@Override
	public void handleMessage(ViewInvalidateMessage msg) {
		
	}
	
	public void handleQueueMsg() {
		if (messageQueue.size() == 0) {
			return;
		}
		if(!canHandleMessage()){
			return;
		}
		// The loop handles the head, then takes the next message before checking canHandleMessage;
		// if that check fails, the taken but unhandled message is put back at the front so the
		// order is kept.
		ViewInvalidateMessage msgQ = messageQueue.remove(0);
		do {
			if (msgQ.target != null) {
				msgQ.target.handleMessage(msgQ);
			} else {
				handleMessage(msgQ);
			}
			if(messageQueue.size() > 0 ){
				msgQ = messageQueue.remove(0);
			}else{
				msgQ = null;
			}
		} while (msgQ != null && canHandleMessage() );
		if (msgQ != null) {
			messageQueue.add(0, msgQ);
		}
	}

	@Override
	public synchronized void dispatchMessage(final ViewInvalidateMessage msg) {
		if(msg == null ){
			return;
		}
		
		// When handling is possible now, the message is posted and checked again in sendMessage;
		// otherwise it is queued at once without a post.
		if(canHandleMessage()){
			ThreadHandlers.getMainHandler().post(new Runnable(){
				@Override
				public void run() {
					sendMessage(msg);
				}});
		}else{
			messageQueue.add(msg);
		}
	}
	
	protected abstract boolean canHandleMessage();
}

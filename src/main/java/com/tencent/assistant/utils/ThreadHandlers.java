/*
 * Hands out Handlers: one shared, lazily created main-thread Handler, and a new Handler on a new
 * HandlerThread for each createThreadHandler call.
 */
package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class ThreadHandlers {

	private static Handler mainHandler = null;
	private static Object lock = new Object();
	private static final AtomicInteger threadCounter = new AtomicInteger(0);

	public static Handler getMainHandler() {
		// The check is repeated inside the lock so that the main Handler is created once even when
		// several threads race here.
		if(mainHandler==null){
			synchronized (lock) {
				if(mainHandler==null){
					mainHandler = new Handler(Looper.getMainLooper());
				}
			}
		}
		return mainHandler;
	}

	/**
	 * Each call starts a new thread that keeps running until its looper is quit. An empty or null
	 * name becomes "default-thread", and null is returned when getLooper gives no looper.
	 */
	public static Handler createThreadHandler(String threadName) {
		String finalThreadName = TextUtils.isEmpty(threadName)? "default-thread": threadName;
		HandlerThread thread = new HandlerThread(finalThreadName);
		thread.start();
		Looper looper = thread.getLooper();
		if ( looper != null ) {
			return new Handler(looper);
		}
		
		return null;
	}
	
	public static Handler createDefaultHandler() {
		return createThreadHandler(null);
	}

}

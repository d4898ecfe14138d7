/*
 * Keeps storage listeners behind weak references, so registering does not keep them alive, and
 * passes mount and unmount events to those still reachable. A reference queue records cleared
 * references so that addListener can drop them. The concurrent queue lets notification iterate
 * while listeners are added or removed. registerSdCardReceiver hooks an SdCardEventReceiver, built
 * with this registry, to the system media broadcasts.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.assistant.receiver.SdCardEventReceiver;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SdCardListenerRegistry {

	protected ReferenceQueue<SdCardListener> listenerQueue = new ReferenceQueue<SdCardListener>();
	protected ConcurrentLinkedQueue<WeakReference<SdCardListener>> listeners = new ConcurrentLinkedQueue<WeakReference<SdCardListener>>();

	private SdCardEventReceiver sdCardReceiver = new SdCardEventReceiver(this);

	protected SdCardListenerRegistry() {
	}

	protected void addListener(SdCardListener listener) {
		if (listener == null)
			return;

		Reference<? extends SdCardListener> ref;

		// Purges references the garbage collector has cleared before the duplicate check.
		while ((ref = listenerQueue.poll()) != null) {
			listeners.remove(ref);
		}

		Iterator<WeakReference<SdCardListener>> iter = listeners.iterator();
		WeakReference<SdCardListener> wr;
		// Duplicates are judged by identity; a listener already present is not added a second
		// time.
		while (iter.hasNext()) {
			wr = iter.next();
			SdCardListener l = wr.get();
			if (l == listener) {
				return;
			}
		}
		// Registering with listenerQueue makes this reference appear in the queue once its
		// listener is collected.
		wr = new WeakReference<SdCardListener>(listener, listenerQueue);
		listeners.add(wr);
	}

	protected void removeListener(SdCardListener listener) {
		if (listener == null)
			return;
		// Removes only the first reference found for the listener; cleared references are left for
		// the purge in addListener.
		Iterator<WeakReference<SdCardListener>> iter = listeners.iterator();
		WeakReference<SdCardListener> wr;
		while (iter.hasNext()) {
			wr = iter.next();
			SdCardListener l = wr.get();
			if (l == listener) {
				listeners.remove(wr);
				break;
			}
		}
	}

	protected void registerSdCardReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file URI as data, and a filter without a data scheme does not
		// match intents that have data, so the actions above arrive only with this scheme.
		filter.addDataScheme("file");
		// Using the application context keeps the receiver's registration independent of the
		// caller's own lifetime.
		context.getApplicationContext().registerReceiver(sdCardReceiver, filter);
	}

	public void notifyMounted() {
		// Listeners already collected return null and are skipped.
		for (WeakReference<SdCardListener> wr : listeners) {
			SdCardListener listener = wr.get();
			if (listener != null) {
				listener.onMounted();
			}
		}
	}

	public void notifyUnmounted() {
		for (WeakReference<SdCardListener> wr : listeners) {
			SdCardListener listener = wr.get();
			if (listener != null) {
				listener.onUnmounted();
			}
		}
	}
}

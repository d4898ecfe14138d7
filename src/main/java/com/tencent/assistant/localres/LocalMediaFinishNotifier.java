/*
 * Delivers a load-finished event. While holding the lock on owner's listeners, it calls
 * onLocalMediaLoaderFinish with source, mediaList and finished on each listener still reachable
 * through its weak reference. Listeners are taken from owner while source is the loader passed to
 * them, so the two may differ.
 */
package com.tencent.assistant.localres;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

class LocalMediaFinishNotifier implements Runnable {

	final LocalMediaLoader owner;
	
	final LocalMediaLoader source;
	
	final ArrayList mediaList;
	
	final boolean finished;
	
	LocalMediaFinishNotifier(LocalMediaLoader owner, LocalMediaLoader source, ArrayList mediaList, boolean finished) {
		this.owner = owner;
		this.source = source;
		this.mediaList = mediaList;
		this.finished = finished;
	}
	
	@Override
	public void run() {
		// Code synchronizing on the same listeners collection waits until every listener has
		// returned.
		synchronized (owner.listeners) {
            Iterator iterator = owner.listeners.iterator();

            do
            {
                if (!iterator.hasNext())
                    break;
                WeakReference reference = (WeakReference)iterator.next();
                LocalMediaLoader.ILocalMediaLoaderListener listener = (LocalMediaLoader.ILocalMediaLoaderListener)reference.get();
                if (listener != null)
                    listener.onLocalMediaLoaderFinish(source, mediaList, finished);
            } while (true);
        }
	}
}

/*
 * Sends the load-over event: under the lock on the loader's listeners, it calls
 * onLocalMediaLoaderOver on each listener whose weak reference is not yet cleared.
 */
package com.tencent.assistant.localres;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class LocalMediaOverNotifier implements Runnable {

	final LocalMediaLoader loader;
	
	LocalMediaOverNotifier(LocalMediaLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		synchronized (loader.listeners) {
            Iterator iterator = loader.listeners.iterator();

            do
            {
                if (!iterator.hasNext())
                    break;
                WeakReference reference = (WeakReference)iterator.next();
                LocalMediaLoader.ILocalMediaLoaderListener listener = (LocalMediaLoader.ILocalMediaLoaderListener)reference.get();
                // Cleared references give null and are skipped without being removed from the
                // collection.
                if (listener != null)
                    listener.onLocalMediaLoaderOver();
            } while (true);
        }
	}
}

package com.tencent.assistant.localres;

import android.content.Context;

import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Loads one kind of local media (images, videos, rings, received files) off the main thread and
 * hands it, batch by batch, to weakly held listeners on the main thread.
 */
public abstract class LocalMediaLoader<T> {

    /** Told of each loaded batch (clear: the first of a load) and of the load's end. */
    public interface ILocalMediaLoaderListener<T> {
        void onLocalMediaLoaderFinish(LocalMediaLoader<T> loader, ArrayList<T> items, boolean clear);

        void onLocalMediaLoaderOver();
    }

    protected final Context context;
    /** 1 images, 2 videos, 3 rings, 4 received files. */
    protected int mediaType;
    protected final ArrayList<T> mediaList = new ArrayList<T>();
    final Set<WeakReference<ILocalMediaLoaderListener<T>>> listeners = new HashSet<WeakReference<ILocalMediaLoaderListener<T>>>();
    private volatile boolean loading;

    public LocalMediaLoader(Context context) {
        this.context = context;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void registerListener(ILocalMediaLoaderListener<T> listener) {
        synchronized (listeners) {
            for (WeakReference<ILocalMediaLoaderListener<T>> ref : listeners) {
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<ILocalMediaLoaderListener<T>>(listener));
        }
    }

    public void unregisterListener(ILocalMediaLoaderListener<T> listener) {
        synchronized (listeners) {
            for (Iterator<WeakReference<ILocalMediaLoaderListener<T>>> it = listeners.iterator(); it.hasNext(); ) {
                ILocalMediaLoaderListener<T> l = it.next().get();
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }

    /** Starts a load in the background unless one is running. */
    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        TemporaryThreadManager.get().start(new LocalMediaLoadTask(this));
    }

    public ArrayList<T> getMediaList() {
        synchronized (mediaList) {
            return new ArrayList<T>(mediaList);
        }
    }

    /** Reads the media into mediaList, handing batches to saveResult as they come. */
    protected abstract void loadMedia();

    /** Tells the listeners that the load is over. */
    protected void afterLoadMedia() {
        loading = false;
        ThreadHandlers.getMainHandler().post(new LocalMediaOverNotifier(this));
    }

    /** Hands a batch to the listeners; the first batch of a load replaces what they show. */
    protected void saveResult(ArrayList<T> batch, boolean first) {
        notifyLoadFinished(this, batch, first);
    }

    /** Tells this loader's listeners, on the main thread, of a batch that source loaded. */
    protected void notifyLoadFinished(LocalMediaLoader<T> source, ArrayList<T> batch, boolean first) {
        ThreadHandlers.getMainHandler().post(new LocalMediaFinishNotifier(this, source, new ArrayList<T>(batch), first));
    }
}

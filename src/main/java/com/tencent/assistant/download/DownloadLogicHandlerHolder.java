/*
 * Lazily creates one shared Handler named DownLogicHandler through
 * ThreadHandlers.createThreadHandler and returns it to every caller.
 */
package com.tencent.assistant.download;

import android.os.Handler;

import com.tencent.assistant.utils.ThreadHandlers;

public abstract class DownloadLogicHandlerHolder
{
    private static Object lock;
    private static Handler handler;

    static
    {
        lock = new Object();
        handler = null;

    }

    public static Handler getDownloadLogicHandler()
    {
        if(null == handler)
        {
            synchronized(lock)
            {
                // Rechecked under the lock, so two callers that both pass the first check still
                // create only one handler.
                if(null == handler)
                {
                    handler = ThreadHandlers.createThreadHandler("DownLogicHandler");
                }
            }
        }

        return handler;
    }
}

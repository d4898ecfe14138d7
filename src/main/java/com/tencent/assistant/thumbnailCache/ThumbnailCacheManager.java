package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures by URL into a memory and a disk cache and hands them to whoever asked. A picture
 * already in memory comes back at once; otherwise it is loaded in the background (from disk, else the
 * network) and every requester of that URL hears about it.
 */
public class ThumbnailCacheManager {

    private static ThumbnailCacheManager instance;

    private final LruCache<String, Bitmap> memory;
    private final Map<String, List<ThumbnailRequestListener>> pending = new HashMap<String, List<ThumbnailRequestListener>>();
    private final ExecutorService loader = Executors.newFixedThreadPool(3);

    public static synchronized ThumbnailCacheManager getInstance() {
        if (instance == null) {
            instance = new ThumbnailCacheManager();
        }
        return instance;
    }

    private ThumbnailCacheManager() {
        int kilobytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
        memory = new LruCache<String, Bitmap>(kilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * The picture when it is in memory; else null, and the listener (if any) hears when it is loaded.
     */
    public Bitmap getThumbnail(String url, int type, ThumbnailRequestListener listener) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap cached = memory.get(url);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        loadThumbnail(url, type, listener);
        return null;
    }

    /** Loads the picture in the background; the listener hears the outcome. */
    public void loadThumbnail(String url, int type, ThumbnailRequestListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final ThumbnailRequest request = new ThumbnailRequest(url, type);
        synchronized (pending) {
            List<ThumbnailRequestListener> waiting = pending.get(url);
            boolean running = waiting != null;
            if (!running) {
                waiting = new ArrayList<ThumbnailRequestListener>();
                pending.put(url, waiting);
            }
            if (listener != null && !waiting.contains(listener)) {
                waiting.add(listener);
                post(listener, request, 0);
            }
            if (running) {
                return;
            }
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                request.bitmap = load(request.getUrl());
                if (request.bitmap != null) {
                    memory.put(request.getUrl(), request.bitmap);
                }
                List<ThumbnailRequestListener> waiting;
                synchronized (pending) {
                    waiting = pending.remove(request.getUrl());
                }
                for (ThumbnailRequestListener l : waiting) {
                    post(l, request, request.bitmap != null ? 1 : 2);
                }
            }
        });
    }

    private static void post(final ThumbnailRequestListener listener, final ThumbnailRequest request, final int what) {
        AstApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    listener.thumbnailRequestStarted(request);
                } else if (what == 1) {
                    listener.thumbnailRequestCompleted(request);
                } else {
                    listener.thumbnailRequestFailed(request);
                }
            }
        });
    }

    private static Bitmap load(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        String diskPath = FileUtil.getCacheDir() + "/thumb_" + SignatureUtil.md5String(url);
        Bitmap bitmap = FileUtil.isFileExists(diskPath) ? BitmapFactory.decodeFile(diskPath) : null;
        if (bitmap != null) {
            return bitmap;
        }
        byte[] data = download(url);
        if (data == null) {
            return null;
        }
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            FileUtil.write2File(data, diskPath);
        }
        return bitmap;
    }

    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

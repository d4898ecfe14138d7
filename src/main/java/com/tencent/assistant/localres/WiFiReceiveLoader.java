package com.tencent.assistant.localres;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Lists the files received over Wi-Fi in the receive folder, newest first.
 */
public class WiFiReceiveLoader extends LocalMediaLoader<WiFiReceiveItem> {
    private final File folder;

    public WiFiReceiveLoader(Context context, String folder) {
        super(context);
        this.folder = new File(folder);
        mediaType = 4;
    }

    @Override
    protected void loadMedia() {
        File[] files = folder.listFiles();
        ArrayList<WiFiReceiveItem> items = new ArrayList<WiFiReceiveItem>();
        if (files != null) {
            final HashMap<File, Long> times = new HashMap<File, Long>();
            for (File file : files) {
                times.put(file, file.lastModified());
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(times.get(b), times.get(a));
                }
            });
            for (File file : files) {
                if (file.isFile()) {
                    items.add(toItem(file));
                }
            }
        }
        synchronized (mediaList) {
            mediaList.clear();
            mediaList.addAll(items);
        }
        saveResult(items, true);
    }

    private static WiFiReceiveItem toItem(File file) {
        WiFiReceiveItem item = new WiFiReceiveItem();
        item.mFileId = file.getName();
        item.mFileName = file.getName();
        item.mFilePath = file.getPath();
        item.mFileSize = file.length();
        item.mReceiveSize = file.length();
        item.mReceiveState = 1;
        String name = file.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
            item.mFileType = 0;
        } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".avi") || name.endsWith(".mkv")) {
            item.mFileType = 1;
        } else {
            item.mFileType = 2;
        }
        return item;
    }

    /** Every received file, the whole list rather than the last batch. */
    public ArrayList<WiFiReceiveItem> getLongerList() {
        return getMediaList();
    }
}

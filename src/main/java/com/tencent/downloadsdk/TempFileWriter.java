package com.tencent.downloadsdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes received data into the ".yyb" temp file at given positions and, once every byte is in,
 * renames it to the target file.
 */
class TempFileWriter {
    private String path;
    private RandomAccessFile file;

    boolean open(String path, long totalLength) {
        this.path = path;
        try {
            File temp = new File(path + ".yyb");
            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file = new RandomAccessFile(temp, "rw");
            if (file.length() != totalLength) {
                file.setLength(totalLength);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    synchronized boolean writeAt(byte[] data, int length, long position) {
        try {
            file.seek(position);
            file.write(data, 0, length);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Closes the temp file; a complete one replaces the target file. */
    synchronized void finish(boolean complete) {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = null;
        if (complete) {
            File target = new File(path);
            target.delete();
            new File(path + ".yyb").renameTo(target);
        }
    }
}

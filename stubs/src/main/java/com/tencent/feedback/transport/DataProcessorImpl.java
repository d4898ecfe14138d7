package com.tencent.feedback.transport;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the feedback SDK's data processor: takes the given bytes (or the file's when none
 * are given) and gzips them unless the payload says not to.
 */
class DataProcessorImpl extends DataProcessor {
    private final Context context;

    DataProcessorImpl(Context context) {
        this.context = context;
    }

    /** Null when there is nothing to read or it cannot be read. */
    @Override
    public byte[] process(String filePath, byte[] originData, RequestPayload middleData) {
        try {
            byte[] data = originData;
            if (data == null && filePath != null) {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                try (InputStream in = new FileInputStream(filePath)) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        file.write(buf, 0, n);
                    }
                }
                data = file.toByteArray();
            }
            if (data == null || (middleData != null && !middleData.compress)) {
                return data;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(data);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}

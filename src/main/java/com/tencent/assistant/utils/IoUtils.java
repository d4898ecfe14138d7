package com.tencent.assistant.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers in finally blocks, where a failure to close has nowhere to go.
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing can be done about a stream that fails to close.
            }
        }
    }
}

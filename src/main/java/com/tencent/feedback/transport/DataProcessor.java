/*
 * Lazily builds one shared DataProcessorImpl from the application context on the first getInstance
 * call; later calls return that same object and ignore their context argument.
 */
package com.tencent.feedback.transport;

import android.content.Context;

/**
 * 数据处理器。<br>
 * 
 */
public abstract class DataProcessor {

    private static DataProcessor instance = null;

    /**
     * 获取对象
     * 
     * @param pContext Android应用上下文
     * @return 对象
     */
    public synchronized static DataProcessor getInstance(Context pContext) {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            // The application context is taken so the shared instance does not hold the caller's
            // own context.
            instance = new DataProcessorImpl(pContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * 处理数据。<br>
     * 
     * @return 处理后的数据<br>
     */
    public abstract byte[] process(String filePath, byte[] originData, RequestPayload middleData);
}

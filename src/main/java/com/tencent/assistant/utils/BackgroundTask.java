package com.tencent.assistant.utils;

import com.tencent.assistant.net.NetworkUtils;

/**
 * Runs after a download got a web page instead of its file. While the device is on a network, that page
 * is the network's sign-in page, so the person is told on the main thread.
 */
final class BackgroundTask implements Runnable {

    @Override
    public void run() {
        if (NetworkUtils.isNetworkActive()) {
            FunctionUtils.postMainTask();
        }
    }
}

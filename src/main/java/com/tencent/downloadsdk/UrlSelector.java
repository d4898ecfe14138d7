package com.tencent.downloadsdk;

import java.util.ArrayList;

/**
 * Chooses the url a request goes to: the one whose probe succeeded, then the others in turn.
 */
public class UrlSelector {
    final DownloadEngine engine;
    public ArrayList<String> urls = new ArrayList<String>();
    private volatile String bestUrl;

    UrlSelector(DownloadEngine engine) {
        this.engine = engine;
    }

    public int getUrlCount() {
        return urls.size();
    }

    public String getUrl(int index) {
        return urls.get(index);
    }

    public void setBestUrl(String url) {
        bestUrl = url;
    }

    /**
     * The best url for a first try; after failures, the urls in turn, the best one first.
     */
    public String getBestUrl(int failCount) {
        if (bestUrl != null && (failCount % (urls.size() + 1)) == 0) {
            return bestUrl;
        }
        if (urls.isEmpty()) {
            return bestUrl;
        }
        return urls.get(failCount % urls.size());
    }

    /** Puts the url that answered the probe first, so later turns start with it. */
    public synchronized void onLengthFetched() {
        if (bestUrl != null && urls.remove(bestUrl)) {
            urls.add(0, bestUrl);
        }
    }
}

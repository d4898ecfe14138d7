package com.tencent.assistant.module.update;

import java.util.ArrayList;
import java.util.List;

/**
 * The hour windows the server set for a timer (812 is 8 to 12), with one random time code in each
 * window, so that devices do not all ask at once.
 */
public class UpdateTimeRange {
    private final List<Integer> timePoints = new ArrayList<Integer>();
    private final List<Integer> timeCodes = new ArrayList<Integer>();

    public UpdateTimeRange(List<Integer> windows) {
        if (windows != null) {
            for (Integer window : windows) {
                if (window == null) {
                    continue;
                }
                int start = UpdateTimeSpan.getHour(window);
                int end = UpdateTimeSpan.getMinute(window);
                if (end <= start || end > 24) {
                    continue;
                }
                timePoints.add(window);
                timeCodes.add(UpdateTimeSpan.randomTimeBetween(start * 100, end == 24 ? 2359 : end * 100));
            }
        }
    }

    public List<Integer> getTimePoints() {
        return timePoints;
    }

    public List<Integer> getTimeCodes() {
        return timeCodes;
    }
}

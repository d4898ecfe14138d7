package com.tencent.assistant.module.update;

/**
 * A timer's schedule: the hour windows, each written as start and end hour (812 is 8 to 12), and
 * the time codes within them at which the timer fires.
 */
public class TimePointConfig {
    public int[] timePoints;
    public int[] timeCodes;
}

package com.tencent.assistantv2.adapter.smartlist;

/**
 * The name app lists use for the row settings of a smart list row.
 */
public class SmartListItemConfig extends SmartListConfig {
}

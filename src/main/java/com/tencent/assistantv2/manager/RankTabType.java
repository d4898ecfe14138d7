package com.tencent.assistantv2.manager;

/**
 * The kinds of rank tab: a plain app list, or a list of app groups; the tab's type is the ordinal.
 */
public enum RankTabType {
    APPLIST, LISTGROUP
}

package com.jg;

/**
 * Stand-in for the code-review tool's check kinds named in a JgClassChecked mark.
 */
public enum EType {
    JSEXECUTECHECK, ACTIVITYCHECK
}

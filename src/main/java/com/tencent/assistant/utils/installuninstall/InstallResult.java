package com.tencent.assistant.utils.installuninstall;

/**
 * The outcome of a pm install or uninstall: whether it worked, what it printed, and whether it
 * failed for want of root.
 */
public class InstallResult {
    public boolean success;
    public String output;
    public boolean rootFailure;
}

/*
 * Plain state holder bound to a QubeManager; new items start with enabled false, and other fields
 * keep Java defaults.
 */
package com.tencent.assistant.manager;

public class ThemeItem {

    int id;
    String packageName;
    public int versionCode;
    int type;
    boolean downloaded;
    boolean used;
    public int priority;
    boolean enabled;
    boolean silent;
    final QubeManager qubeManager;
    
    public ThemeItem(QubeManager qubeManager)
    {
	    super();
	    this.qubeManager = qubeManager;
	    this.enabled = false;
    }
}

package com.tencent.assistantv2.st.page;

import java.io.Serializable;

/**
 * Where a screen sits for statistics: its own page id and slot, and the page and slot it was opened from.
 */
public class STPageInfo implements Serializable {
    public int pageId = 2000;
    public String slotId = "-1";
    public int prePageId = 2000;
    public String prePageSlotId = "-1";
}

/*
 * Holds paging state handed to next-page requests: an opaque context byte array, a smart card
 * index and a has-next flag.
 */
package com.tencent.assistantv2.home;

import java.util.Arrays;

public class PagerContext {
    
    /** 分包上下文 */
    public byte[] pageContext;
    
    /** 卡片设置 使用下标 */
    public int smartCardIndex;
    
    /** 是否有下一页*/
    public boolean hasNext;
    
    public PagerContext()
    {
        // Starts as an empty array rather than null.
        pageContext = new byte[] {};
    }
    
    public void advanceSmartCardIndex()
    {
        // Moves the index in steps of 40: 0, then 40, then 80.
        this.smartCardIndex += 40;
    }
    
    public String toString()
    {
        return "PagerContext{" +
                "pageContext=" + Arrays.toString(pageContext) +
                ", smartCardIndex=" + smartCardIndex +
                ", hasNext=" + hasNext +
                '}';
    }
}

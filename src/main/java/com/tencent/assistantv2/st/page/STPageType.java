package com.tencent.assistantv2.st.page;

/**
 * Resource kinds a statistics record says it is about.
 */
public class STPageType {
    public static final int RESOURCE_TYPE_APP = 1;
    public static final int DEFAULT_RESOURCE_TYPE = RESOURCE_TYPE_APP;
    public static final int RESOURCE_TYPE_VIDEO = 2;
    public static final int TYPE_VIDEO = RESOURCE_TYPE_VIDEO;
    public static final int TYPE_BOOK = 3;
    public static final int TYPE_FILE = 4;
    public static final int TYPE_RECOMMED_SMART_CARD = 5;
    public static final int TYPE_BOOK_RELATE_SMART_CARD = 7;
}
